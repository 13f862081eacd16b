/*
 * Read-only view of a proxy's address, credentials and port.
 */
package sg.cymeza.voicechat;

import java.net.InetAddress;

public interface ProxyConfig2 {
	public InetAddress getInetAddress();
	public String getUserName();
	public String getPassword();
	public short getProxyPort();
}
