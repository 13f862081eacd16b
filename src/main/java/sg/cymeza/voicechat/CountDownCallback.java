package sg.cymeza.voicechat;

import java.util.concurrent.CountDownLatch;

/**
 * A utility class that implements multiple callback interfaces with a shared CountDownLatch.
 */
public final class CountDownCallback<T> implements OnSuccessListener, IntegrityTokenListener, ActionCallback {

    /** The latch used to block the calling thread until the operation completes. */
    public final CountDownLatch latch = new CountDownLatch(1);

    /**
     * All three callbacks count down the same one-count latch. The first to arrive releases
     * waiters, and later calls leave it at zero.
     */
    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public final void onComplete() {
        latch.countDown();
    }
}
