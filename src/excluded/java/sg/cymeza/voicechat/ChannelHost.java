/*
 * Extends BaseHost with a Handler, an Executor and int-returning calls for channel state,
 * messages, callback-backed requests and commands.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract interface ChannelHost extends BaseHost {
    abstract Handler getHandler();
    abstract int getChannelState(int id);
    abstract int sendMessage(int id, int what);
    abstract int submitRequest(int id, ChannelMessage msg, ChannelCallback callback, String request);
    abstract int dispatchCommand(int cmd, int arg, int[] args);
    abstract Executor getExecutor();
}
