// Stand-in for the Xray core holder: the one runner of the external Xray core.
package xray;

public final class XrayCore {
    public static final XrayCoreManager manager = new XrayCoreManager();
}
