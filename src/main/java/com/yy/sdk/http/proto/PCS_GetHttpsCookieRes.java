/*
 * Session reply carrying a cookie string plus two ints, encoded in the order cookies, expireAt,
 * during. marshall, size and unmarshall all use that order, which the peer's decoding must match.
 * Sequence numbers are not carried.
 */
package com.yy.sdk.http.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetHttpsCookieRes implements IProtocol {
   public static final int URI = 50332206;
   public String cookies;
   public int during;
   public int expireAt;

   @Override
   public final ByteBuffer marshall(ByteBuffer in) {
      ProtoCodec.writeString(in, this.cookies);
      in.putInt(this.expireAt);
      in.putInt(this.during);
      return in;
   }

   @Override
   public final int seq() {
      return 0;
   }

   @Override
   public final void setSeq(int seq) {
   }

   @Override
   public final int size() {
      // The two ints add 4 bytes each to the encoded string, so the size is stringSize(cookies) +
      // 8.
      return ProtoCodec.stringSize(this.cookies) + 4 + 4;
   }

   @Override
   public final String toString() {
      StringBuilder sb2 = new StringBuilder("PCS_GetHttpsCookieRes{cookies=");
      sb2.append(this.cookies);
      sb2.append(",expireAt=");
      sb2.append(this.expireAt);
      sb2.append(",during=");
      sb2.append(this.during);
      sb2.append("}");
      return sb2.toString();
   }

   @Override
   public final void unmarshall(ByteBuffer out) {
      // A buffer shorter than the three fields ends in BufferUnderflowException, which is rethrown
      // as InvalidProtocolData; fields read before the failure stay set.
      try {
         this.cookies = ProtoCodec.readString(out);
         this.expireAt = out.getInt();
         this.during = out.getInt();
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final int uri() {
      return URI;
   }
}
