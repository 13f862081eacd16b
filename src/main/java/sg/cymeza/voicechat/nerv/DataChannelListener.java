/*
 * Callbacks for channel events: connected, data read with a length, ready to send, and closed with
 * a result. Each one receives the channel itself.
 */
package sg.cymeza.voicechat.nerv;

public abstract class DataChannelListener {
    /**
     * 关闭时回调
     */
    public abstract void onClose(DataChannel channel, int result);

    /**
     * 连接成功事件回调
     */
    public abstract void onConnected(DataChannel channel);

    /**
     * recv data 回调
     */
    public abstract void onRead(DataChannel channel, byte[] data, int len);

    /**
     * sendable event 回调
     */
    public abstract void onSendAble(DataChannel channel);
}
