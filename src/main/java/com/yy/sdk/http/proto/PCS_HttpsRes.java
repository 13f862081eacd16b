package com.yy.sdk.http.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Session reply holding an HTTP result: response headers, the sequence number, the status code and
 * the body bytes, encoded in that order. marshall, size and unmarshall follow the same sequence.
 * seqId is read and written, so a reply can be matched to its request by sequence.
 */
public class PCS_HttpsRes implements IProtocol {
   public static final int URI = 83886638;
   public int seqId;
   /**
    * Starts empty so a reply with no headers encodes without a null map.
    */
   public HashMap<String, String> headers = new HashMap<>();
   public int status_code;
   public byte[] body;

   @Override
   public final ByteBuffer marshall(ByteBuffer in) {
      ProtoCodec.writeMap(in, this.headers, String.class);
      in.putInt(this.seqId);
      in.putInt(this.status_code);
      ProtoCodec.writeBytes(in, this.body);
      return in;
   }

   @Override
   public final int seq() {
      return this.seqId;
   }

   @Override
   public final void setSeq(int seq) {
      this.seqId = seq;
   }

   @Override
   public final int size() {
      // seqId and status_code add 4 bytes each to the encoded header map and body.
      return ProtoCodec.mapSize(this.headers) + 4 + 4 + ProtoCodec.bytesSize(this.body);
   }

   @Override
   public final String toString() {
      StringBuilder sb2 = new StringBuilder("PCS_HttpsRes{headers=");
      sb2.append(this.headers);
      sb2.append(",seqId=");
      sb2.append(this.seqId);
      sb2.append(",status_code=");
      sb2.append(this.status_code);
      sb2.append(",body=");
      // As with any array, this prints the body's identity rather than its bytes.
      sb2.append(this.body);
      sb2.append("}");
      return sb2.toString();
   }

   @Override
   public final void unmarshall(ByteBuffer out) {
      // A truncated buffer raises InvalidProtocolData instead of BufferUnderflowException.
      try {
         ProtoCodec.readMap(out, this.headers, String.class, String.class);
         this.seqId = out.getInt();
         this.status_code = out.getInt();
         this.body = ProtoCodec.readBytes(out);
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final int uri() {
      return URI;
   }
}
