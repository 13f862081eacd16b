/*
 * Shows a long-duration toast only for error code 13. The message depends on whether the network
 * is connected, and every other code does nothing.
 */
package sg.cymeza.voicechat;

public final class ErrorToastRunnable implements Runnable {
    public final int code;

    public ErrorToastRunnable(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 13) {
            int textRes = NetworkUtils3.isNetworkConnected() ? R.string.nn : R.string.nm;
            ToastUtils.showToastByResId(textRes, 1);
        }
    }
}
