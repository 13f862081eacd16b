/*
 * Callback receiving ack bytes with their return code, and an error code from fetching the stat
 * token.
 */
package sg.cymeza.voicechat.nerv;

public abstract class StatCallback {

	public abstract void onRecvAck(byte[] ackAtBytes, int retCode);

    public abstract void getStatToken(int errcode);
}
