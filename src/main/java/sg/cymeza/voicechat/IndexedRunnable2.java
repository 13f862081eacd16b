package sg.cymeza.voicechat;

/**
 * Defers AppExitReporter.doSync with a fixed index to whichever thread runs this.
 */
public final class IndexedRunnable2 implements Runnable {
    public final int index;

    public IndexedRunnable2(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        AppExitReporter.INSTANCE.doSync(this.index);
    }
}
