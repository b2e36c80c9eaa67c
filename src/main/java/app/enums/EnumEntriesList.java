/*
 * Wraps an array of enum constants as a read-only indexed list, and finds members by each
 * constant's ordinal instead of scanning. contains, indexOf and lastIndexOf all read the one slot
 * at the candidate's ordinal and compare it by identity. They answer in constant time and find a
 * constant only when the array is in ordinal order.
 */
package app.enums;

import support.ServiceRegistry;

import collections.RegistryScope;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EnumEntriesList extends RegistryScope implements ProviderBinding, Serializable {
    /**
     * Backing array, kept as the passed reference; slot i is expected to hold the constant whose
     * ordinal is i.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] enumArr) {
        Intrinsics.checkNotNullParameter(enumArr, "entries");
        this.entries = enumArr;
    }

    @Override
    public final boolean contains(Object candidate) {
        // Non-enum candidates, including null, are rejected before the cast.
        if (!(candidate instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) candidate;
        Intrinsics.checkNotNullParameter(element, "element");
        // For a constant with ordinal 3 in a 5-element array the test reads slot 3; an ordinal
        // outside the array yields null, which never equals a non-null element.
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        // an entry belongs to the list only if it sits at its own ordinal
        return (ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == element;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (index >= 0 && index < length) {
            return enumArr[index];
        }
        // Negative indices and indices at or past the length both throw, with a message built from
        // the index and the length.
        throw new IndexOutOfBoundsException(ServiceRegistry.indexMessage("index: ", index, length, ", size: "));
    }

    @Override
    public final int indexOf(Object candidate) {
        if (!(candidate instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) candidate;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        Enum found = ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null;
        if (found == element) {
            return ordinal;
        }
        return -1;
    }

    /**
     * A constant can only match at its own ordinal, so the last index always equals the first and
     * this mirrors indexOf.
     */
    @Override
    public final int lastIndexOf(Object candidate) {
        if (!(candidate instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) candidate;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        Enum found = ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null;
        if (found == element) {
            return ordinal;
        }
        return -1;
    }
}
