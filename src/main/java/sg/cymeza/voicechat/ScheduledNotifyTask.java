package sg.cymeza.voicechat;

/**
 * A task that passes a download request to the controller's cancel handling.
 *
 */
public final class ScheduledNotifyTask implements Runnable {

    public final NervController owner;
    public final DownloadRequest request;

    /**
     * Creates a new task for a specific download request.
     *
     * @param owner   The controller responsible for the download operation.
     * @param request The request object to handle.
     */
    public ScheduledNotifyTask(NervController owner, DownloadRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        // The request is cancelled with the first flag set and the second cleared, on whichever
        // thread runs this task.
        NervController.cancelTask(owner, request, true, false);
    }

}
