// Stand-in for the camera plugin host handed to the preview surface provider (renamed; type only).
package Z5;

public class n_2 {
}
