// Stand-in for an unidentified library listener whose result carries a message.
package results;

public interface ResultListener {
    String getMessage();
}
