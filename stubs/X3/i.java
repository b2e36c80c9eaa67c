// Stand-in for the handler type of app.support.AbstractJob (renamed; type only).
package X3;

public class i {
}
