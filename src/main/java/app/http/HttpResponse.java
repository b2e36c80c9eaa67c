/*
 * Holds one HTTP reply. The body array and the header map are stored as given and not copied, so
 * the caller and the holder share them.
 */
package app.http;

import java.util.HashMap;

/** An HTTP answer as a PayloadSender returns it: the status code, the body and the headers. */
public final class HttpResponse {
    public final int code;
    public final byte[] body;
    public final HashMap<String, String> headers;

    public HttpResponse(int code, byte[] body, HashMap<String, String> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }
}
