/*
 * Encodes and decodes a group push message that reports membership changes: users added, changed
 * and removed, each keyed by an integer, plus counts, a room-close code, a punish code and a
 * string map of extra values. marshall, size and unmarshall all walk the fields in one order: gid,
 * transId, flag, totalUserCount, roomCloseType, punishType, then the add, change, delete and
 * others maps. A change to any one of them must be mirrored in the other two. A short buffer
 * surfaces as InvalidProtocolData rather than as a BufferUnderflowException.
 */
package com.yy.sdk.protocol.groupchat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.protocol.data.PushUserInfo;

public class PCS_MediaGroupPushDataV2 implements IProtocol {

   /**
    * uri() returns the literal 22659 rather than this constant, so the two must be changed
    * together.
    */
   public static final int URI = 22659;
   public short flag;
   public long gid;
   public Map<Integer, PushUserInfo> delUser;
   public short punishType;
   public Map<Integer, PushUserInfo> addUser;
   public Map<Integer, PushUserInfo> changeUser;
   public short roomCloseType;
   public int totalUserCount;
   public long transId;
   public HashMap<String, String> others;
   private static final String KEY_VIP_COUNT = "vipListSize";
   private static final String KEY_RESET = "reset";


   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putLong(this.gid);
      buffer.putLong(this.transId);
      buffer.putShort(this.flag);
      buffer.putInt(this.totalUserCount);
      buffer.putShort(this.roomCloseType);
      buffer.putShort(this.punishType);
      ProtoCodec.writeMap(buffer, this.addUser, PushUserInfo.class);
      ProtoCodec.writeMap(buffer, this.changeUser, PushUserInfo.class);
      ProtoCodec.writeMap(buffer, this.delUser, PushUserInfo.class);
      ProtoCodec.writeMap(buffer, this.others, String.class);
      return buffer;
   }

   @Override
   public final int size() {
      // The fixed part is 8 + 8 + 2 + 4 + 2 + 2 = 26 bytes, for the two longs, three shorts and
      // one int; each map adds its codec size.
      return 8 + 8 + 2 + 4 + 2 + 2 + ProtoCodec.sizeOfMap(this.addUser) + ProtoCodec.sizeOfMap(this.changeUser) + ProtoCodec.sizeOfMap(this.delUser) + ProtoCodec.sizeOfMap(this.others);
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.gid = buffer.getLong();
         this.transId = buffer.getLong();
         this.flag = buffer.getShort();
         this.totalUserCount = buffer.getInt();
         this.roomCloseType = buffer.getShort();
         this.punishType = buffer.getShort();
         // The maps are filled in place, so they must be non-null here; the constructor creates
         // all four.
         ProtoCodec.readMap(buffer, this.addUser, Integer.class, PushUserInfo.class);
         ProtoCodec.readMap(buffer, this.changeUser, Integer.class, PushUserInfo.class);
         ProtoCodec.readMap(buffer, this.delUser, Integer.class, PushUserInfo.class);
         ProtoCodec.readMap(buffer, this.others, String.class, String.class);
      } catch (BufferUnderflowException e) {
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   @Override
   public final int uri() {
      return 22659;
   }

   @Override
   public final int seq() {
      // This push carries no sequence number, so seq always reports 0 and setSeq stores nothing.
      return 0;
   }

   @Override
   public final void setSeq(int seq) {

   }

   public PCS_MediaGroupPushDataV2() {
      // A fresh instance holds -1 as its roomCloseType until unmarshall overwrites it.
      this.roomCloseType = -1;
      this.addUser = new HashMap();
      this.changeUser = new HashMap();
      this.delUser = new HashMap();
      this.others = new HashMap();
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Never returns; the RuntimeException return type only lets callers write throw rethrow(...)
      // so that the compiler sees the catch block end there.
      throw (T) thrown;
   }
}
