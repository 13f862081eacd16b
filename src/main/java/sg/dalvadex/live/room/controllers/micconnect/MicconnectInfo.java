/*
 * Mutable record of one mic-link seat: room, on-mic and owner uids, seat, stream type, timing,
 * flags, a label and a short-keyed reserve map. It crosses process boundaries through Parcel,
 * where writeToParcel and readFromParcel must handle the same fields in the same order. copyTo
 * moves its state into an existing instance. showMicSeat is carried by copyTo but is neither
 * parcelled nor serialized.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.dalvadex.live.room.controllers.micconnect.service.MicconnectManager;

public class MicconnectInfo implements Parcelable, Serializable {
   public static final Creator<MicconnectInfo> CREATOR = new Creator() {
      @Override
      public final MicconnectInfo createFromParcel(Parcel parcel) {
         return new MicconnectInfo(parcel);
      }

      @Override
      public final MicconnectInfo[] newArray(int size) {
         return new MicconnectInfo[size];
      }
   };
   public boolean isAbsent;
   public boolean isAdjustBan;
   public boolean isBroadcasterMicOff;
   public boolean isMuted;
   public long joinMicTime;
   public int linkMode;
   public short micSeat;
   public int micUid;
   public int ownerUid;
   public long roomId;
   /**
    * Transient and not written to a Parcel, so after either round trip it reads 0.
    */
   public transient short showMicSeat;
   public long startTs;
   public int version;
   /**
    * Defaults to 1; dumpMicType labels 1 as video and 0 as audio. Writes go through
    * setMicStreamType, which logs them.
    */
   private int micStreamType;
   public String adjustBanLabel;
   /**
    * Parcelled as a map; isMuteSelfAudio reads one entry and is true only for the string "1".
    */
   public Map<Short, String> reserve;

   public MicconnectInfo() {
      this.micStreamType = 1;
      this.adjustBanLabel = "";
      this.reserve = new HashMap();
   }

   /**
    * Sets the same defaults as the no-arg constructor before reading, though readFromParcel then
    * replaces reserve with the parcelled map.
    */
   public MicconnectInfo(Parcel parcel) {
      this.micStreamType = 1;
      this.adjustBanLabel = "";
      this.reserve = new HashMap();
      this.readFromParcel(parcel);
   }

   /**
    * Overwrites every field of the target, showMicSeat included, except reserve, which is merged
    * with putAll. Target keys absent here survive the merge, and the target's map must be
    * non-null.
    */
   public void copyTo(MicconnectInfo info) {
      info.roomId = this.roomId;
      info.micUid = this.micUid;
      info.ownerUid = this.ownerUid;
      info.micSeat = this.micSeat;
      info.micStreamType = this.micStreamType;
      info.startTs = this.startTs;
      info.isAbsent = this.isAbsent;
      info.linkMode = this.linkMode;
      info.isBroadcasterMicOff = this.isBroadcasterMicOff;
      info.isMuted = this.isMuted;
      info.showMicSeat = this.showMicSeat;
      info.version = this.version;
      info.joinMicTime = this.joinMicTime;
      info.isAdjustBan = this.isAdjustBan;
      info.adjustBanLabel = this.adjustBanLabel;
      info.reserve.putAll(this.reserve);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Returns the numeric type with a label; any value other than 0 or 1 is labelled unknown.
    */
   public String dumpMicType() {
      StringBuilder builder;
      if (this.micStreamType == 1) {
         builder = new StringBuilder();
         return CrashReportCallbacks.appendAndJoin(builder, this.micStreamType, "[video]");
      } else if (this.micStreamType == 0) {
         builder = new StringBuilder();
         return CrashReportCallbacks.appendAndJoin(builder, this.micStreamType, "[audio]");
      } else {
         builder = new StringBuilder();
         return CrashReportCallbacks.appendAndJoin(builder, this.micStreamType, "[unknown]");
      }
   }

   /**
    * Seconds since startTs on the elapsedRealtime clock, made positive by abs; for example, 5000 s
    * of uptime and a startTs of 4880 give 120.
    */
   public long during() {
      return Math.abs(SystemClock.elapsedRealtime() / 1000L - this.startTs);
   }

   public int getMicStreamType() {
      return this.micStreamType;
   }

   /**
    * 0 maps to 1; every other value, 1 included, maps to 0.
    */
   public int getOppositeType() {
      return this.micStreamType == 0 ? 1 : 0;
   }

   public boolean isMuteSelfAudio() {
      String value = this.reserve.get((short)1002);
      return "1".equals(value);
   }

   /**
    * Valid only when both the on-mic uid and the room id are non-zero.
    */
   public boolean isValid() {
      boolean hasMicUid = this.micUid != 0;
      boolean hasRoomId = this.roomId != 0L;
      return hasMicUid && hasRoomId;
   }

   /**
    * The read order must mirror writeToParcel exactly; micSeat was written as an int and is
    * narrowed back to a short.
    */
   public void readFromParcel(Parcel parcel) {
      this.roomId = parcel.readLong();
      this.micUid = parcel.readInt();
      this.ownerUid = parcel.readInt();
      this.micSeat = (short)parcel.readInt();
      this.micStreamType = parcel.readInt();
      this.startTs = parcel.readLong();
      this.isAbsent = parcel.readByte() != 0;
      this.linkMode = parcel.readInt();
      this.isBroadcasterMicOff = parcel.readByte() != 0;
      this.isMuted = parcel.readByte() != 0;
      this.version = parcel.readInt();
      this.joinMicTime = parcel.readLong();
      // isAdjustBan travels as a one-element boolean array, matching writeToParcel.
      boolean[] b = new boolean[1];
      parcel.readBooleanArray(b);
      this.isAdjustBan = b[0];
      this.adjustBanLabel = parcel.readString();
      // The map read here, using String's class loader, replaces the empty map set by the
      // constructor.
      ClassLoader cl = String.class.getClassLoader();
      this.reserve = parcel.readHashMap(cl);
   }

   /**
    * Logs the new type with the uid and seat under MicconnectManager's tag before storing it.
    */
   public void setMicStreamType(int type) {
      String tag = MicconnectManager.TAG;
      StringBuilder micStateLabel = MessageBuilder2.concat("setMicStreamType() called with: type = [", type, "], uid:");
      StringBuilderLogger.logInt(micStateLabel.append(this.micUid).append(", mMicSeat:"), this.micSeat, tag);
      this.micStreamType = type;
   }

   @Override
   public String toString() {
      return StringBuilderHelper2.buildString(new StringBuilder("MicconnectInfo{roomId=").append(this.roomId).append(", micUid=").append(this.micUid).append(", uid=").append(this.ownerUid).append(", micSeat=").append(this.micSeat).append(", micStreamType=").append(this.dumpMicType()).append(", startTs=").append(this.startTs).append(", isAbsent=").append(this.isAbsent).append(", linkMode=").append(this.linkMode).append(", isBroadcasterMicOff=").append(this.isBroadcasterMicOff).append(", isMuted=").append(this.isMuted).append(", showMicSeat").append(this.showMicSeat).append(", version").append(this.version).append(", joinMicTime").append(this.joinMicTime).append(", isAdjustBan:").append(this.isAdjustBan).append(", adjustBanLabel:").append(this.adjustBanLabel).append(", reserve"), this.reserve, '}');
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(this.roomId);
      parcel.writeInt(this.micUid);
      parcel.writeInt(this.ownerUid);
      // micSeat is widened to an int here, which readFromParcel narrows back.
      parcel.writeInt(this.micSeat);
      parcel.writeInt(this.micStreamType);
      parcel.writeLong(this.startTs);
      parcel.writeByte((byte)(this.isAbsent ? 1 : 0));
      parcel.writeInt(this.linkMode);
      parcel.writeByte((byte)(this.isBroadcasterMicOff ? 1 : 0));
      parcel.writeByte((byte)(this.isMuted ? 1 : 0));
      parcel.writeInt(this.version);
      parcel.writeLong(this.joinMicTime);
      boolean[] adjustBanFlags = new boolean[1];
      adjustBanFlags[0] = this.isAdjustBan;
      parcel.writeBooleanArray(adjustBanFlags);
      parcel.writeString(this.adjustBanLabel);
      parcel.writeMap(this.reserve);
   }
}
