/*
 * When run, takes the active sender from StatisSenderRegistry for the app context and sends the
 * request's scope through it.
 */
package sg.cymeza.voicechat;

public final class ShareTaskRunnable implements Runnable {
    public final ScopeLaunchFunction request;

    public ShareTaskRunnable(ScopeLaunchFunction request) {
        this.request = request;
    }

    @Override
    public final void run() {
        StatisSenderRegistry.getActiveSender(AppContext2.getContext()).send(request.scope);
    }
}
