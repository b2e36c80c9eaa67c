// Stand-in for a renamed Kotlin collection-builder base class; HeaderView and ContentView extend it and call nothing.
package C6;

public class f_2 {
}
