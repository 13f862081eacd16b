/*
 * Declares the native-backed operations for messages, rooms, users, files, groups and server
 * configuration. Every operation that reports back takes a ResultCallback10 as its last parameter,
 * and all of them except sendUserInfo also return a boolean. The configuration and teardown
 * methods take no callback.
 */
package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface LoginApi extends NativeBase {
   /**
    * Parameters are positional and unnamed. Callers must match the order and primitive types
    * exactly, because neighbouring byte, int and long slots accept literals of other widths only
    * where Java allows widening.
    */
   boolean sendBinaryMessage(String p0, int p1, byte[] p2, byte p3, ResultCallback10 p4);

   boolean sendAckMessage(String p0, String p1, int p2, long p3, boolean p4, ResultCallback10 p5);

   boolean sendReadReceipt(String p0, String p1, long p2, ResultCallback10 p3);

   boolean deleteMessage(String p0, ResultCallback10 p1);

   boolean modifyMessage(String p0, int p1, String p2, byte p3, ResultCallback10 p4);

   boolean sendFileMessage(String p0, long p1, byte[] p2, String p3, int p4, ResultCallback10 p5);

   boolean sendMessageExt(String p0, long p1, byte p2, boolean p3, boolean p4, int p5, byte p6, int p7, HashMap p8, ResultCallback10 p9);

   boolean sendCustomMessage(String p0, long p1, byte[] p2, byte p3, ResultCallback10 p4);

   boolean sendTextMessage(String p0, long p1, byte[] p2, boolean p3, byte p4, boolean p5, int p6, byte p7, int p8, ResultCallback10 p9);

   boolean sendGroupMessage(String p0, long p1, int p2, byte p3, boolean p4, byte p5, int p6, String p7, byte p8, int p9, ResultCallback10 p10);

   boolean joinRoom(String p0, String p1, String p2, byte p3, boolean p4, ResultCallback10 p5);

   boolean leaveRoom(String p0, String p1, String p2, byte p3, ResultCallback10 p4);

   void sendUserInfo(String p0, String p1, long p2, byte[] p3, byte[] p4, byte[] p5, byte p6, byte p7, int p8, byte p9, int p10, ResultCallback10 p11);

   boolean getUserInfo(String p0, ResultCallback10 p1);

   boolean kickUser(String p0, String p1, String p2, byte p3, boolean p4, ResultCallback10 p5);

   boolean uploadFile(String p0, byte[] p1, String p2, int p3, ResultCallback10 p4);

   boolean createGroupChat(String p0, long p1, boolean p2, String p3, String[] p4, String[] p5, String p6, int p7, byte p8, int p9, ResultCallback10 p10);

   boolean queryGroupInfo(String p0, long p1, ResultCallback10 p2);

   boolean setMuteState(String p0, int p1, ResultCallback10 p2);

   boolean updateUserExtra(String p0, String p1, String p2, String p3, int p4, boolean p5, Map p6, ResultCallback10 p7);

   /**
    * Server endpoints are set in two forms: resolved socket addresses, with or without a short
    * key, and host name strings under a short key.
    */
   void setServerAddresses(short p0, ArrayList<InetSocketAddress> p1);

   void release();

   void setServerList(ArrayList<InetSocketAddress> p0);

   void setHostList(short p0, ArrayList<String> p1);

   Map<String, String> getExtraParams();
}
