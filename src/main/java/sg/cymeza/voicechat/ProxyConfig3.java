/*
 * Proxy settings kept in public mutable fields and exposed through ProxyConfigProvider getters.
 * The host name is read from ProxyManager's static proxyHost on each call rather than stored here.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.protox.ProxyConfigProvider;

public final class ProxyConfig3 extends ProxyConfigProvider implements EmptyMarker14 {

  public HashMap<Integer, Short> hardCodeProxyAddresses;
  public short switchFlag;
  public int proxyTimestamp;
  public int proxyVersion;

  @Override
  public final String getProxyHostName() {
    return ProxyManager.proxyHost;
  }

  @Override
  public final int getProxyTimestamp() {
    return proxyTimestamp;
  }

  @Override
  public final short getProxySwitch() {
    return switchFlag;
  }

  @Override
  public final HashMap<Integer, Short> getHardCodeProxyAddress() {
    // Returns the field's map itself, so changes made by a caller show up in this object.
    return hardCodeProxyAddresses;
  }

}
