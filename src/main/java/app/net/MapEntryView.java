/*
 * Shows an ImmutableMap's entries as a list, reading its keyValues array, where entry i sits in
 * slots 2i and 2i+1, and building a new immutable entry on each get.
 */
package app.net;

import app.runner.IndexChecks;

import java.util.AbstractMap;

public final class MapEntryView extends ImmutableList {
    public final ImmutableMap map;

    public MapEntryView(ImmutableMap immutableMap) {
        this.map = immutableMap;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkIndex(index, this.map.entryCount);
        // keys and values are stored alternately
        int keyIndex = index + index;
        Object[] keyValues = this.map.keyValues;
        // For index 3 the key is in slot 6 and the value in slot 7.
        Object key = keyValues[keyIndex];
        key.getClass();
        Object value = keyValues[keyIndex + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
