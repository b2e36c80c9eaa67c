// Stand-in for kotlin-reflect's lazy Java package fragment (renamed): its class map is read through a lazy field.
package descriptors;

import kotlin.Lazy;

public class PackageFragment {
    public static final Object[] fieldDescriptors = {"binaryClasses"};

    public final String fqName;
    public final Lazy reflectedField;

    public PackageFragment(String fqName, Lazy binaryClasses) {
        this.fqName = fqName;
        this.reflectedField = binaryClasses;
    }

    @Override
    public String toString() {
        return "Lazy Java package fragment: " + fqName;
    }
}
