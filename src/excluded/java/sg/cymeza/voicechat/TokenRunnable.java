/*
 * Finishes one KeyValueRecord on the owning KeyValueStore. It logs the record with false and the
 * saved token, then clears the store's currentRecord. Next, the store's MeasurementEngine checks
 * its thread and initialization, and only then is a ScreenReportTask posted.
 */
package sg.cymeza.voicechat;

public final class TokenRunnable implements Runnable {
    public final KeyValueStore owner;
    public final KeyValueRecord request;
    public final long token;

    public TokenRunnable(KeyValueStore owner, KeyValueRecord request, long token) {
        this.owner = owner;
        this.request = request;
        this.token = token;
    }

    @Override
    public final void run() {
        final KeyValueRecord request = this.request;
        final long token = this.token;
        KeyValueStore keyValueStore = this.owner;
        keyValueStore.logRecord(request, false, token);
        keyValueStore.currentRecord = null;
        MeasurementEngine measurementEngine = keyValueStore.getEngine();
        measurementEngine.checkThread();
        measurementEngine.ensureInitialized();
        measurementEngine.post(new ScreenReportTask(0, measurementEngine, null));
    }
}
