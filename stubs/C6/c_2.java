// Stand-in for Kotlin's ListBuilder (renamed), as the list of transports.
package C6;

import java.util.ArrayList;

public final class c_2 extends ArrayList implements app.collections.TransportList {
}
