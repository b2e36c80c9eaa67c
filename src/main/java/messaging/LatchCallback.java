package messaging;

import java.util.concurrent.CountDownLatch;

import o6.p_2;

/**
 * All three callbacks count the latch down once, so a thread waiting on it resumes whichever one
 * fires.
 */
public final class LatchCallback implements p_2 {
    public final CountDownLatch latch;

    public LatchCallback(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // o6.p_2
    public final void a() {
        this.latch.countDown();
    }

    @Override // o6.p_2
    public final void b(String str, String str2, Object obj) {
        this.latch.countDown();
    }

    @Override // o6.p_2
    public final void c(Object obj) {
        this.latch.countDown();
    }
}
