// Stand-in for Kotlin's AbstractList (renamed package).
package collections;

import kotlin.collections.AbstractList;

public abstract class RegistryScope extends AbstractList {
}
