/*
 * Carries one typed extra item: an int type code and a string content, encoded as the int followed
 * by a ProtoCodec string. The int and long constructors turn numeric values into their decimal
 * text, so every item travels as text whatever its kind. A short buffer during unmarshall surfaces
 * as InvalidProtocolData.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ImpeachExtraMsg implements Marshallable {

   /**
    * Codes for the type field, each naming what kind of value content holds; the values run from 1
    * to 117 with gaps, and no two are equal.
    */
   public static final int GROUP_CHAT_ID = 24;


   public static final int GROUP_CHAT_MEMBER_NUM = 31;


   public static final int GROUP_CHAT_MESSAGE = 28;


   public static final int GROUP_CHAT_MESSAGE_TIME = 29;


   public static final int GROUP_CHAT_MESSAGE_TYPE = 30;


   public static final int GROUP_CHAT_NAME = 25;


   public static final int GROUP_CHAT_NOTICE = 33; // 0x21


   public static final int GROUP_OWNER_ID = 27;


   public static final int ILLEGA_CHAT_TEXT = 15;


   public static final int PK_ROOM_SID = 23;


   public static final int TYPE_CALL = 6;


   public static final int TYPE_CALL_TYPE = 10;


   public static final int TYPE_CHAT_ID = 9;


   public static final int TYPE_COMMENT_ID = 3;


   public static final int TYPE_DATE_ROOM_ORDER_ID = 32;


   public static final int TYPE_EYE_MATCH_SID = 21;


   public static final int TYPE_GROUP_ID = 7;


   public static final int TYPE_IMG_MSG_URLS = 103;


   public static final int TYPE_IMG_URL = 4;


   public static final int TYPE_IM_IMPEACH_EXT = 109;


   public static final int TYPE_MATERIAL_SOURCE = 102;


   public static final int TYPE_MATERIAL_TAG = 101;


   public static final int TYPE_MIC_UIDS = 19;


   public static final int TYPE_MSG_ID = 16;


   public static final int TYPE_MSG_SEQ_ID = 104;


   public static final int TYPE_MULTI_MIC_UIDS = 22;


   public static final int TYPE_NICKNAME = 14;


   public static final int TYPE_PEER_UID = 1;


   public static final int TYPE_PHONE_NUMBER = 11;


   public static final int TYPE_POST_ID = 2;


   public static final int TYPE_PROFILE_PHOTO = 107;


   public static final int TYPE_PROFILE_REAL_MATCH = 108;


   public static final int TYPE_PROFILE_SIGNATURE = 37;


   public static final int TYPE_PROFILE_VOICE_INTRO = 117;


   public static final int TYPE_ROOM_ID = 8;


   public static final int TYPE_ROOM_NOTICE = 116; // 0x74


   public static final int TYPE_ROOM_OWNER_UID = 106;


   public static final int TYPE_ROOM_SESSION_ID = 105;


   public static final int TYPE_ROOM_TITLE = 115;


   public static final int TYPE_STICKER_ID = 111;


   public static final int TYPE_STICKER_URL = 110;


   public static final int TYPE_TEXT = 5;


   public static final int TYPE_TIEBA_ID = 34;


   public static final int TYPE_TIEBA_POST_ID = 35;


   public static final int TYPE_TIME = 12;


   public static final int TYPE_VIDEO_THUMB_URL = 18;


   public static final int TYPE_VIDEO_URL = 17;
   /**
    * Holds text even for numeric items, which the int and long constructors convert with
    * String.valueOf.
    */
   public String content;
   public int type;


   /**
    * For example, new ImpeachExtraMsg(TYPE_PEER_UID, 12345) stores type 1 and content "12345".
    */
   public ImpeachExtraMsg(int type, int value) {
      this.type = type;
      this.content = String.valueOf(value);
   }

   /**
    * The long overload keeps values above Integer.MAX_VALUE intact, so 5000000000L becomes content
    * "5000000000".
    */
   public ImpeachExtraMsg(int type, long value) {
      this.type = type;
      this.content = String.valueOf(value);
   }

   /**
    * content is stored exactly as given, and marshall passes it unchanged to
    * ProtoCodec.writeString.
    */
   public ImpeachExtraMsg(int type, String content) {
      this.type = type;
      this.content = content;
   }

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      // unmarshall reads the fields back in this order, type then content.
      buffer.putInt(this.type);
      ProtoCodec.writeString(buffer, this.content);
      return buffer;
   }

   @Override
   public final int size() {
      // Four bytes for the int type plus the encoded size of content from the codec.
      return 4 + ProtoCodec.sizeOfString(this.content);
   }

   @Override
   public final String toString() {
      return BuilderUtils.appendBoth(new StringBuilder("ImpeachExtraMsg{type=").append(this.type).append(", content='"), this.content, "'}");
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.type = buffer.getInt();
         this.content = ProtoCodec.readString(buffer);
      } catch (BufferUnderflowException e) {
         // Turns the underflow into InvalidProtocolData so callers see a single protocol error
         // type; the throw keyword is only there to satisfy the compiler, since rethrow never
         // returns.
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
