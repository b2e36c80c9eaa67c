// Stand-in for the google_sign_in plugin's state holder (renamed): Z is the sign-in state by key.
package t6;

import java.util.HashMap;

public final class c_2 {
    public static final HashMap<Object, Object> Z = new HashMap<>();
}
