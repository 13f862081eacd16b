/*
 * Serializes a sequence id, an app id, an int ip and an opaque byte payload in that fixed order
 * through marshall, and reads them back in the same order through unmarshall. size reports the
 * encoded length so callers can size buffers. Across Android processes the object travels in a
 * Parcel as a length followed by the bytes ProtoCodec.encode produces under URI 131533.
 * createFromParcel skips 10 leading bytes of that buffer before unmarshalling the body, and it
 * swallows parse failures.
 */
package com.yy.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;


import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MediaVideoFullLinkStat implements IProtocol, Parcelable {
   public static final Creator<PCS_MediaVideoFullLinkStat> CREATOR;
   public static final int URI = 131533;
   public int ip;
   public long appId;
   public byte[] payload;
   public int seqId;

   public PCS_MediaVideoFullLinkStat() {
      // appId defaults to 126 and payload starts empty rather than null, so size, marshall and
      // toString work on a fresh object.
      this.appId = 126;
      this.payload = new byte[0];
   }

   public static PCS_MediaVideoFullLinkStat createFromParcel(Parcel in) {
      byte[] data = new byte[in.readInt()];
      in.readByteArray(data);
      ByteBuffer bb = ByteBuffer.wrap(data);
      bb.order(ByteOrder.LITTLE_ENDIAN);
      ((Buffer) bb).position(10);
      PCS_MediaVideoFullLinkStat res = new PCS_MediaVideoFullLinkStat();

      try {
         // unmarshall throws InvalidProtocolData without declaring it; this lets the catch compile
         if (false) {
            throw (InvalidProtocolData) null;
         }
         res.unmarshall(bb);
      } catch (InvalidProtocolData ignored) {
         ;
      }

      // On a failed parse res is still returned with the fields read so far and defaults for the
      // rest; data ending after seqId leaves appId at 126.
      return res;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Field order must match unmarshall and size; byte order comes from the caller's buffer, since
    * none is set here.
    */
   public ByteBuffer marshall(ByteBuffer out) {
      out.putInt(this.seqId);
      out.putLong(this.appId);
      out.putInt(this.ip);
      ProtoCodec.putBytes(out, this.payload);
      return out;
   }

   public int seq() {
      return this.seqId;
   }

   public void setSeq(int seq) {
      this.seqId = seq;
   }

   public int size() {
      // The fixed part is 4 (seqId) + 8 (appId) + 4 (ip) = 16 bytes; ProtoCodec.sizeOf adds the
      // payload's encoded length.
      return 16 + ProtoCodec.sizeOf(this.payload);
   }

   public String toString() {
      return new StringBuilder("PCS_MediaVideoFullLinkStat{seqId=").append(this.seqId).append(", appId=")
              .append(this.appId).append(", ip=").append(this.ip).append(", payload=").append(this.payload.length).append('}').toString();
   }

   public void unmarshall(ByteBuffer byteBuffer) {
      try {
         try {
            // A short buffer raises BufferUnderflowException, which is wrapped in
            // InvalidProtocolData and rethrown unchecked through sneakyThrow.
            this.seqId = byteBuffer.getInt();
            this.appId = byteBuffer.getLong();
            this.ip = byteBuffer.getInt();
            this.payload = ProtoCodec.readBytes(byteBuffer);
         } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public int uri() {
      // Must stay equal to URI and to the value writeToParcel passes to ProtoCodec.encode.
      return 131533;
   }

   public void writeToParcel(Parcel dest, int flags) {
      ByteBuffer out = ProtoCodec.encode(131533, this);
      // The buffer's limit is written as the count that createFromParcel uses to size its array.
      dest.writeInt(out.limit());
      dest.writeByteArray(out.array());
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      CREATOR = new Creator<PCS_MediaVideoFullLinkStat>() {
         public final PCS_MediaVideoFullLinkStat createFromParcel(Parcel in) {
            return PCS_MediaVideoFullLinkStat.createFromParcel(in);
         }

         public final PCS_MediaVideoFullLinkStat[] newArray(int size) {
            return new PCS_MediaVideoFullLinkStat[size];
         }
      };
   }
}
