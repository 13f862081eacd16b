package sg.cymeza.voicechat;

/**
 * Defers AppExitReporter.report with a fixed index to whichever thread runs this.
 */
public final class IndexedRunnable2 implements Runnable {
    public final int index;

    public IndexedRunnable2(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        PssSupplier supplier = AppExitReporter.pssSupplier;
        AppExitReporter.report(this.index);
    }
}
