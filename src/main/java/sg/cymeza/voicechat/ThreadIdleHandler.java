/*
 * Idle callback for a MediaTaskThread's handler. Each time the queue goes idle, it logs and
 * re-posts one priority-tagged message 30 s later.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.MessageQueue;

public final class ThreadIdleHandler implements MessageQueue.IdleHandler {
    public final MediaTaskThread thread;
    public final Handler handler;

    public ThreadIdleHandler(MediaTaskThread thread, Handler handler) {
        this.thread = thread;
        this.handler = handler;
    }

    @Override
    public final boolean queueIdle() {
        LogFacade.info("UnIdleThread:" + thread.getName(),"on idle");
        // 先移除旧的空闲消息，再延时30s发送
        byte priority = thread.priority;
        // Handler matches the object by identity, and Byte.valueOf caches every byte value, so
        // this call removes the message posted last time.
        handler.removeMessages(Integer.MAX_VALUE, priority);
        handler.sendMessageDelayed(
            handler.obtainMessage(Integer.MAX_VALUE, Byte.valueOf(priority)),
            30000L);
        // 一直监听，不需要release
        return true;
    }
}
