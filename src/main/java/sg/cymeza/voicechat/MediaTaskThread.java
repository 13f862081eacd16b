/*
 * HandlerThread that, once its looper is ready, adds a ThreadIdleHandler to its message queue
 * together with a Handler bound to that looper.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class MediaTaskThread extends HandlerThread {
    public final byte priority;

    public MediaTaskThread() {
        // -1 is passed to HandlerThread as the thread priority; the String constructor keeps
        // HandlerThread's default.
        super("mediasdk_task_manager", -1);
        this.priority = 8;
    }

    @Override
    public void onLooperPrepared() {
        Handler handler = new Handler(getLooper());
        Looper.myQueue().addIdleHandler(new ThreadIdleHandler(this, handler));
    }

    public MediaTaskThread(String str) {
        super(str);
        this.priority = 8;
    }
}
