/*
 * Builds a request for user-info columns of a list of uids, sent with the caller's uid, an app id,
 * a sequence id and a language code. marshall writes three ints (myUid, appId, seqId), then the
 * uid list, the column list and the language string. unmarshall reads them in the same order, and
 * size must count exactly those parts.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppGetUserInfoReq implements IProtocol {

   public static final int URI = 518685;
   public int appId;
   public String languageCode;
   public int myUid;
   public int seqId;
   public ArrayList<String> userInfoColumns;
   public List<Integer> uids;


   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.myUid);
      buffer.putInt(this.appId);
      buffer.putInt(this.seqId);
      ProtoCodec.writeList(buffer, this.uids, Integer.class);
      ProtoCodec.writeList(buffer, this.userInfoColumns, String.class);
      ProtoCodec.writeString(buffer, this.languageCode);
      return buffer;
   }

   /**
    * seq and setSeq share seqId, the third int on the wire, so a sequence set through setSeq is
    * what marshall sends.
    */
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
      // 12 covers the three fixed ints, at 3 × 4 bytes.
      return 12 + ProtoCodec.sizeOfList(this.uids) + ProtoCodec.sizeOfList(this.userInfoColumns) + ProtoCodec.sizeOfString(this.languageCode);
   }

   @Override
   public final String toString() {
      return BuilderUtils.appendBoth(new StringBuilder("PCS_AppGetUserInfoReq{myUid=").append(this.myUid).append(", appId=").append(this.appId)
            .append(", seqId=").append(this.seqId).append(", uids=").append(this.uids).append(", userInfoColumns=")
            .append(this.userInfoColumns).append(", languageCode='"), this.languageCode, "'}");
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.myUid = buffer.getInt();
         this.appId = buffer.getInt();
         this.seqId = buffer.getInt();
         // Elements go into the lists the constructor created, so uids and userInfoColumns must be
         // non-null when this runs.
         ProtoCodec.readList(buffer, this.uids, Integer.class);
         ProtoCodec.readList(buffer, this.userInfoColumns, String.class);
         this.languageCode = ProtoCodec.readString(buffer);
      } catch (BufferUnderflowException e) {
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   @Override
   public final int uri() {
      return 518685;
   }

   public PCS_AppGetUserInfoReq() {
      this.uids = new ArrayList();
      this.userInfoColumns = new ArrayList();
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
