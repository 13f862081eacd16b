package sg.cymeza.voicechat;
public class XcpUdpChannel extends ProxyConnection {
 public XcpUdpChannel(java.net.InetSocketAddress a, MediaRoomListener l, KeyExchange k){super(a,null,l,k);}
 public boolean connect(){return false;} public void close(){} public boolean send(java.nio.ByteBuffer b){return false;}
 public String getName(){return "";} public boolean hasPendingWrite(){return false;}
}
