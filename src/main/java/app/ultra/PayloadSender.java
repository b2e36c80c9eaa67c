package app.ultra;

import async.Completion;
import transport.SendResult;

import java.io.IOException;

/**
 * Implementations may throw IOException instead of returning a SendResult.
 */
public interface PayloadSender {
    SendResult send(String target, byte[] payload, int flags, Completion completion) throws IOException;
}
