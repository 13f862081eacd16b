package sg.cymeza.voicechat;
public class XcpKeyState implements KeyExchange {
 public int uid; public int[] keyParts;
 public void setKey(int[] k){} public void setCookie(byte[] c){}
 public int getVersion(){return 0;} public int getReqUri(){return 0;}
 public java.nio.ByteBuffer encryptBuffer(java.nio.ByteBuffer b){return b;}
 public java.nio.ByteBuffer decryptBuffer(java.nio.ByteBuffer b){return b;}
 public java.nio.ByteBuffer negotiateCryptKey(){return null;}
 public int readCryptKey(java.nio.ByteBuffer b){return 0;}
 public int readCryptKeyLength(){return 0;}
 public boolean needsEarlyData(){return false;}
 public void setEarlyData(java.nio.ByteBuffer b){}
 public boolean isEarlyDataSent(){return false;}
}
