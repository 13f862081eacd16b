/*
 * Resets the IPC server held by the helper's client stub. It copies the server's push and JSON
 * callback maps, empties both maps, unregisters each push callback from the shared
 * ProtoDispatcher, then replays the saved session configs to the link service if one is set.
 * Nothing happens when the stub has no server.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Pair;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.YYDelegate;
import sg.cymeza.voicechat.protox.api.YYCallback;
import sg.cymeza.voicechat.protox.api.YYIpcPushCallback;
import sg.cymeza.voicechat.titan.ipc.protox.IPCServer;
import sg.cymeza.voicechat.titan.ipc.protox.ProtoXIpcHelper;

/**
 * IPC重置任务
 * 负责重置IPC服务器的推送回调和会话配置
 */
public final class IpcResetTask implements ActionCallback2 {

    /**
     * Read on each execute call; the constructor only stores it.
     */
    public final ProtoXIpcHelper ipcHelper;

    public IpcResetTask(ProtoXIpcHelper ipcHelper) {
        this.ipcHelper = ipcHelper;
    }

    @Override
    public final void execute() {
        // 获取客户端存根中的IPC服务器实例
        IPCServer ipcServer = ipcHelper.clientStub.server;
        if (ipcServer == null) {
            return;
        }

        // 记录重置日志
        TitanLogger.Holder.INSTANCE.info("IPCServer", "reset called");

        // 创建两组回调的副本列表
        final ConcurrentHashMap pushCallbacks = ipcServer.pushCallbacks;
        // Copying first lets the loops below walk stable lists while the maps themselves are
        // already empty.
        final List<YYIpcPushCallback> pushCallbackList = new LinkedList<>(pushCallbacks.values());
        final ConcurrentHashMap jsonCallbacks = ipcServer.jsonPushCallbacks;
        final List<Pair<SessionConfig, String>> jsonCallbackList = new LinkedList<>(jsonCallbacks.values());

        // 清空原有回调
        pushCallbacks.clear();
        jsonCallbacks.clear();

        // 注销所有YY推送回调
        for (YYCallback callback : pushCallbackList) {
            final ProtoDispatcher dispatcher = (ProtoDispatcher) ProtoXIpcHelper.sProtoSource;
            final int callbackType = callback.getResUri();
            // Only callbacks that still have a delegate in pushDelegates are unregistered by their
            // res URI and removed; the rest are skipped.
            YYDelegate delegate = dispatcher.pushDelegates.remove(callback);
            if (delegate != null) {
                dispatcher.protoX.unregisterPush(callbackType, delegate);
                dispatcher.removeCallback(callback);
            }
        }

        // 将会话配置重新交给链接服务
        VoiceService lbsLinkdBinder = ProtoXIpcHelper.sLbsLinkdService;
        if (lbsLinkdBinder != null) {
            for (Pair<SessionConfig, String> pair : jsonCallbackList) {
                // A null pair, a null config or an empty key string is dropped; with no link
                // service the whole snapshot is discarded.
                if (pair != null && pair.first != null && !TextUtils.isEmpty(pair.second)) {
                    lbsLinkdBinder.updateSessionConfig(pair.second, pair.first);
                }
            }
        }
    }
}
