/*
 * Runnable that defers a call to StringTasks.execute with the stored key until it runs.
 */
package sg.cymeza.voicechat;

public final class StringTaskRunnable implements Runnable {
    public final String key;

    public StringTaskRunnable(String str) {
        this.key = str;
    }

    @Override
    public final void run() {
        StringTasks.execute(this.key);
    }
}
