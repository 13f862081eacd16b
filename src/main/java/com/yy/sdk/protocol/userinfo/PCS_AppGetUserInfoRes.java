/*
 * Encodes and decodes the reply to a user-info request. It holds three ints (myUid, appId, seqId),
 * a map from integer keys to AppUserInfoMap, and a trailing int resCode. seq and setSeq use seqId,
 * which sits in the same third-int slot as in the request.
 */
package com.yy.sdk.protocol.userinfo;


import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppGetUserInfoRes implements IProtocol {

   public static final int URI = 518941;
   public int appId;
   private int mErrorCode;
   public int myUid;
   public int resCode;
   public int seqId;
   public HashMap<Integer, AppUserInfoMap> userInfos;


   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.myUid);
      buffer.putInt(this.appId);
      buffer.putInt(this.seqId);
      ProtoCodec.writeMap(buffer, this.userInfos, AppUserInfoMap.class);
      buffer.putInt(this.resCode);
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
      // 12 bytes for the three leading ints, plus 4 for resCode, which marshall always writes
      // after the map.
      return 12 + 4 + ProtoCodec.sizeOfMap(this.userInfos);
   }

   @Override
   public final String toString() {
      return new StringBuilder("PCS_AppGetUserInfoRes{myUid=").append(this.myUid).append(", appId=").append(this.appId)
            .append(", seqId=").append(this.seqId).append(", userInfos=").append(this.userInfos).append(", mErrorCode=")
            .append(this.mErrorCode).append(", resCode=").append(this.resCode).append('}').toString();
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.myUid = buffer.getInt();
         this.appId = buffer.getInt();
         this.seqId = buffer.getInt();
         ProtoCodec.readMap(buffer, this.userInfos, Integer.class, AppUserInfoMap.class);
         // resCode is optional on input and is read only when at least 4 bytes remain. A reply
         // that ends after the map decodes without error and keeps the prior resCode, which is 0
         // on a new instance. With 1 to 3 trailing bytes, nothing more is read.
         if (buffer.hasRemaining() && buffer.remaining() >= 4) {
            this.resCode = buffer.getInt();
         }
      } catch (BufferUnderflowException e) {
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   @Override
   public final int uri() {
      return 518941;
   }

   public PCS_AppGetUserInfoRes() {
      this.userInfos = new HashMap();
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
