/*
 * Marshallable record of one push token, holding its type code, an uptime value and the token
 * string, which marshall writes as an int, a long and a string in that order and unmarshall reads
 * back in the same order. toPushChannel maps a token type to a push channel number, preferring an
 * entry in PushConfig.sessionCache and otherwise falling back to a fixed switch.
 */
package sg.cymeza.voicechat.sdk.push.token;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoHelper;
import sg.cymeza.voicechat.PushConfig;

public class TokenAttr implements Marshallable {
   public static final int TOKEN_TYPE_IOS = 0;
   /**
    * Shares the value 1 with TOKEN_TYPE_FCM.
    */
   public static final int MOBILE_TYPE = 1;
   public static final int TOKEN_TYPE_FCM = 1;
   public static final int TOKEN_TYPE_MIPUSH = 2;
   public static final int TOKEN_TYPE_HWPUSH = 3;
   public static final int TOKEN_TYPE_FCM_HUAWEI = 4;
   public static final int TOKEN_TYPE_FCM_ALPHA = 6;
   public static final int TOKEN_TYPE_MIPUSH_ALPHA = 7;
   public static final int TOKEN_TYPE_HWPUSH_ALPHA = 8;
   public static final int TOKEN_TYPE_FCM8PLUS = 20;
   public static final int TOKEN_TYPE_FCM8PLUS_ALPHA = 21;
   public static final int TOKEN_TYPE_LITEFCM = 22;
   public static final int TOKEN_TYPE_LITEFCM_ALPHA = 23;
   public static final int TOKEN_TYPE_HUAWEI_HWPUSH = 24;
   public static final int TOKEN_TYPE_VIVO = 31;
   public static final int TOKEN_TYPE_VIVO_ALPHA = 33;
   public static final int TOKEN_TYPE_OPPO = 32;
   public static final int TOKEN_TYPE_OPPO_ALPHA = 34;
   public static final int TOKEN_TYPE_TECNO = 36;
   public static final int TOKEN_TYPE_TECNO_ALPHA = 37;
   public static final int TOKEN_TYPE_HAMO_CHAT_FCM = 130;
   public static final int BRAND_OTHER_VALUE = 99;
   private static final String BUILD_TYPE_HUAWEI = "huawei";
   private static final String BUILD_TYPE_ALPHA = "alpha";
   private static final String PUSH_BUILD_TYPE = "release";
   private int tokenType;
   private long uptime;
   private String token;

   public TokenAttr() {
   }

   public TokenAttr(int type, long uptime, String token) {
      this.tokenType = type;
      this.uptime = uptime;
      this.token = token;
   }

   /**
    * A cached value wins even for types the switch would map to -1; a missing or null cached value
    * falls through to the switch. Example: with an empty cache, type 6 returns -1 and type 31
    * returns 31.
    */
   public static int toPushChannel(int tokenType) {
      ConcurrentHashMap sessionCache = PushConfig.sessionCache;
      // The int key is autoboxed to Integer, so entries must be keyed by Integer to be found.
      if (sessionCache != null && sessionCache.containsKey(tokenType)) {
         Integer value = (Integer) sessionCache.get(tokenType);
         if (value != null) {
            return value;
         }
      }

      // Only 1, 2, 3, 31, 32 and 36 map to themselves; every other value, including the alpha and
      // huawei variants and negatives, yields -1.
      switch(tokenType) {
         case 1:
            return 1;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 33:
         case 34:
         case 35:
         default:
            return -1;
         case 31:
            return 31;
         case 32:
            return 32;
         case 36:
            return 36;
      }
   }

   public final String getToken() {
      return this.token;
   }

   public final int getTokenType() {
      return this.tokenType;
   }

   public final long getUptime() {
      return this.uptime;
   }

   /**
    * Prints the token string in full.
    */
   public final String describe() {
      StringBuilder sb = new StringBuilder();
      sb.append("tokenType:").append(this.tokenType);
      sb.append(", uptime:").append(this.uptime);
      sb.append(", token:").append(this.token);
      return sb.toString();
   }

   public final ByteBuffer marshall(ByteBuffer $out) {
      $out.putInt(this.tokenType);
      $out.putLong(this.uptime);
      ProtoHelper.writeString($out, this.token);
      return $out;
   }

   public final int size() {
      // 12 covers the int tokenType and the long uptime, and stringSize adds the encoded token, so
      // this must track marshall.
      return 12 + ProtoHelper.stringSize(this.token);
   }

   /**
    * No underflow handling here, so a short buffer throws BufferUnderflowException to the caller.
    */
   public final void unmarshall(ByteBuffer $in) {
      this.tokenType = $in.getInt();
      this.uptime = $in.getLong();
      this.token = ProtoHelper.readString($in);
   }
}
