/*
 * Encodes a user-info update: app id, uid and sequence id as three ints, then the uinfos string
 * map and the ext map. unmarshall reads the same order but treats ext as optional. seq and setSeq
 * share seqId, the third int written.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppUpdateUserInfo implements IProtocol {

   public static final int COMMENT_PERMISSION_ALL = 0;
   public static final int COMMENT_PERMISSION_FANS = 2;
   public static final int COMMENT_PERMISSION_FOLLOWERS = 1;
   public static final int COMMENT_PERMISSION_FOLLOWERS_FANS = 3;
   public static final int COMMENT_PERMISSION_OFF = 4;
   public static final int URI = 518173;
   public static final String KEY_COMMENT_PERMISSION = "comment_permissions";
   /**
    * This is a raw Map, so any value type compiles, yet marshall writes it with String values and
    * unmarshall reads String keys and values.
    */
   public Map ext;
   public static final String EXT_KEY_CYPT_NICK = "cypt_nick";
   public static final String EXT_KEY_CYPT_GENDER = "cypt_gender";
   public static final String EXT_KEY_CYPT_AVATAR = "cypt_avatar";
   public static final String EXT_KEY_MOOD = "mood_status";
   public int appId;
   public int seqId;
   public int uid;
   public HashMap<String, String> uinfos;


   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.appId);
      buffer.putInt(this.uid);
      buffer.putInt(this.seqId);
      ProtoCodec.writeMap(buffer, this.uinfos, String.class);
      ProtoCodec.writeMap(buffer, this.ext, String.class);
      return buffer;
   }

   @Override
   public final int seq() {
      return this.seqId;
   }

   @Override
   public final void setSeq(int seqId) {
      this.seqId = seqId;
   }

   @Override
   public final int size() {
      // 12 bytes for appId, uid and seqId, plus the codec sizes of both maps.
      return 12 + ProtoCodec.sizeOfMap(this.uinfos) + ProtoCodec.sizeOfMap(this.ext);
   }

   @Override
   public final String toString() {
      return StringBuilderHelper2.buildString(new StringBuilder("PCS_AppUpdateUserInfo{appId=").append(this.appId).append(", uid=").append(this.uid).append(", seqId=").append(this.seqId).append(", uinfos=").append(this.uinfos).append(", ext="), this.ext, '}');
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.appId = buffer.getInt();
         this.uid = buffer.getInt();
         this.seqId = buffer.getInt();
         ProtoCodec.readMap(buffer, this.uinfos, String.class, String.class);
         // ext is read only if bytes remain after uinfos, so a payload ending there decodes with
         // ext unchanged, which is empty on a new instance.
         if (buffer.hasRemaining()) {
            ProtoCodec.readMap(buffer, this.ext, String.class, String.class);
         }
      } catch (BufferUnderflowException e) {
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   @Override
   public final int uri() {
      return 518173;
   }

   public PCS_AppUpdateUserInfo() {
      // Both maps start empty, and unmarshall fills them in place rather than creating them.
      this.uinfos = new HashMap();
      this.ext = new HashMap();
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
