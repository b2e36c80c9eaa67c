/*
 * Releases one count of the latch when a method-channel call ends, whether it succeeded, failed or
 * was not implemented, so a waiting thread goes on without looking at the result or error details.
 */
package messaging;

import java.util.concurrent.CountDownLatch;

import io.flutter.plugin.common.MethodChannel;

public final class LatchCallback implements MethodChannel.Result {
    public final CountDownLatch latch;

    public LatchCallback(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // MethodChannel.Result
    public final void notImplemented() {
        this.latch.countDown();
    }

    @Override // MethodChannel.Result
    public final void error(String code, String message, Object details) {
        this.latch.countDown();
    }

    @Override // MethodChannel.Result
    public final void success(Object value) {
        this.latch.countDown();
    }
}
