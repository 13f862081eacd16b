package com.yy.sdk.http.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Session request that wraps an HTTP call as headers, query params, a type byte, sequence and app
 * ids, url, body bytes, method, client IP and trace id. marshall and unmarshall walk the fields in
 * that same order, and size adds up the same parts. Unlike the cookie messages, the sequence
 * number is stored in seqId and written on the wire.
 */
public class PCS_HttpsReq implements IProtocol {
   public static final byte REQ_TYPE_COMMOND = 1;
   public static final byte REQ_TYPE_WEB = 0;
   public static final int URI = 67109422;
   /**
    * Holds REQ_TYPE_COMMOND or REQ_TYPE_WEB.
    */
   public byte reqType;
   /**
    * Both maps start empty rather than null, so a request with no headers or params can still be
    * encoded.
    */
   public HashMap<String, String> headers = new HashMap<>();
   public HashMap<String, String> params = new HashMap<>();
   public int seqId;
   public int appId;
   public String url;
   public byte[] body;
   public String method;
   public String clientIp;
   public String traceId;

   @Override
   public final ByteBuffer marshall(ByteBuffer in) {
      ProtoCodec.writeMap(in, this.headers, String.class);
      ProtoCodec.writeMap(in, this.params, String.class);
      in.put(this.reqType);
      in.putInt(this.seqId);
      in.putInt(this.appId);
      ProtoCodec.writeString(in, this.url);
      ProtoCodec.writeBytes(in, this.body);
      ProtoCodec.writeString(in, this.method);
      ProtoCodec.writeString(in, this.clientIp);
      ProtoCodec.writeString(in, this.traceId);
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
      // The byte for reqType counts 1 and seqId and appId count 4 each; the rest is the encoded
      // maps, strings and body.
      return ProtoCodec.mapSize(this.headers) + 1 + ProtoCodec.mapSize(this.params) + 4 + 4 + ProtoCodec.stringSize(this.url) + ProtoCodec.bytesSize(this.body) + ProtoCodec.stringSize(this.method) + ProtoCodec.stringSize(this.clientIp) + ProtoCodec.stringSize(this.traceId);
   }

   @Override
   public final String toString() {
      StringBuilder sb2 = new StringBuilder("PCS_HttpsReq{headers=");
      sb2.append(this.headers);
      sb2.append(",params=");
      sb2.append(this.params);
      sb2.append(",reqType=");
      sb2.append(this.reqType);
      sb2.append(",seqId=");
      sb2.append(this.seqId);
      sb2.append(",appId=");
      sb2.append(this.appId);
      sb2.append(",url=");
      sb2.append(this.url);
      sb2.append(",body=");
      // Appending a byte array prints its type and identity hash, not its contents, so logs do not
      // show the body bytes.
      sb2.append(this.body);
      sb2.append(",method=");
      sb2.append(this.method);
      sb2.append(",clientIp=");
      sb2.append(this.clientIp);
      sb2.append(",traceId=");
      sb2.append(this.traceId);
      sb2.append("}");
      return sb2.toString();
   }

   @Override
   public final void unmarshall(ByteBuffer out) {
      // Any read past the end of the buffer surfaces as InvalidProtocolData; fields decoded before
      // that point keep their new values.
      try {
         ProtoCodec.readMap(out, this.headers, String.class, String.class);
         ProtoCodec.readMap(out, this.params, String.class, String.class);
         this.reqType = out.get();
         this.seqId = out.getInt();
         this.appId = out.getInt();
         this.url = ProtoCodec.readString(out);
         this.body = ProtoCodec.readBytes(out);
         this.method = ProtoCodec.readString(out);
         this.clientIp = ProtoCodec.readString(out);
         this.traceId = ProtoCodec.readString(out);
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final int uri() {
      return URI;
   }
}
