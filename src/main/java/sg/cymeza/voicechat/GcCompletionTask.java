/*
 * Runnable that logs a GC event and counts down the shared latch. Any thread waiting on it is
 * released once the count reaches zero.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CountDownLatch;

public final class GcCompletionTask implements Runnable {

    public final CountDownLatch countDownLatch;

    public GcCompletionTask(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void run() {
        LogFacade.info("HeapAnalyzeService", "gc occur");
        countDownLatch.countDown();
    }
}
