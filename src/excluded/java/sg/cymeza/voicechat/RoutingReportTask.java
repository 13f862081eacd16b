/*
 * When run, copies the session id, byte counts, module names, languages and intents from
 * infoSource into a new e2d, with modeValue and typeValue placed second and third, and passes it
 * to listener.notifyListeners. The values are read at run time, not at construction, so they
 * reflect infoSource when the task executes.
 */
package sg.cymeza.voicechat;

public final class RoutingReportTask implements Runnable {
    public final SplitInstallSessionStateBase infoSource;
    public final SplitInstallListenerRegistry listener;
    public final int modeValue;
    public final int typeValue;

    public RoutingReportTask(SplitInstallListenerRegistry listener, SplitInstallSessionStateBase infoSource, int modeValue, int typeValue) {
        this.listener = listener;
        this.infoSource = infoSource;
        this.modeValue = modeValue;
        this.typeValue = typeValue;
    }

    @Override
    public final void run() {
        e2d event = new e2d(
                infoSource.sessionId(),
                modeValue,
                typeValue,
                infoSource.bytesDownloaded(),
                infoSource.totalBytesToDownload(),
                infoSource.moduleNames(),
                infoSource.languages(),
                infoSource.resolutionIntent(),
                infoSource.splitFileIntents()
        );
        listener.notifyListeners(event);
    }
}
