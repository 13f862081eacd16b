/*
 * When run, calls the DiagnosticsCallback's onResultReceived with code fixed at 2 and content
 * fixed at null, so every run makes the same call.
 */
package sg.cymeza.voicechat;

public final class ResultNotifyTask implements Runnable {
    public final androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback callback;
    public final int code = 2;
    public final Object content = null;

    public ResultNotifyTask(androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onResultReceived(this.code, this.content);
    }
}
