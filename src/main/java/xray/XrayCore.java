/*
 * Holds one XrayCoreManager, created when this class is first initialized and shared through a
 * static final field.
 */
package xray;

/**
 * The Xray core holder: the one runner of the external Xray core.
 */
public final class XrayCore {
    public static final XrayCoreManager manager = new XrayCoreManager();
}
