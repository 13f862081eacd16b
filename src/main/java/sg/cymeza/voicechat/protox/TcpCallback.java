/*
 * Events a TCP connection reports to its owner: connect result, received bytes, read or write
 * errors, and writability.
 */
package sg.cymeza.voicechat.protox;

public abstract class TcpCallback {
    /** 连接上回调 */
    public abstract void onConnected();

    /** 连接失败回调 */
    public abstract void onConnectFailed();

    /** 收数据回调 */
    public abstract void onData(byte[] data);

    /** 读写错误回调 */
    public abstract void onError(int errCode);

    /** socket可写回调 */
    public abstract void onWritable();
}
