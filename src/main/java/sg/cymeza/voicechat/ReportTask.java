/*
 * Acts only when AppUtils3.isEnabled() returns true; otherwise run returns without doing anything.
 */
package sg.cymeza.voicechat;

public final class ReportTask implements Runnable {
    @Override
    public final void run() {
        if (AppUtils3.isEnabled()) {
            String str = MediaDirector.TAG;
            MediaDirector.Holder holder = null;
            holder.instance.execute();
        }
    }
}
