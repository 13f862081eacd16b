/*
 * Declares abstract getters for a TransportContext, a BackendEvent and a long timestamp, which
 * subclasses must supply.
 */
package sg.cymeza.voicechat;

public abstract class ConnectionInfo {

	public abstract TransportContext getChatInfo();

	public abstract BackendEvent getSession();

	public abstract long getTimestamp();

}
