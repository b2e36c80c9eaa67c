package app.ultra;

import app.collections.HeaderMap;
import app.http.HttpResponse;

import java.io.IOException;

/**
 * Implementations may throw IOException instead of returning an HttpResponse.
 */
public interface PayloadSender {
    HttpResponse post(String target, byte[] payload, int flags, HeaderMap headers) throws IOException;
}
