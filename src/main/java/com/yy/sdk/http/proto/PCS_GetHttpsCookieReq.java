/*
 * An empty-bodied session request asking for HTTPS cookies. It encodes nothing, reports size 0,
 * ignores sequence numbers, and is told apart from other messages only by URI.
 */
package com.yy.sdk.http.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetHttpsCookieReq implements IProtocol {
   public static final int URI = 16777774;

   @Override
   public final ByteBuffer marshall(ByteBuffer in) {
      // The buffer is returned untouched because this message has no fields.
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
      return 0;
   }

   @Override
   public final String toString() {
      return "PCS_GetHttpsCookieReq{}";
   }

   @Override
   public final void unmarshall(ByteBuffer out) {
   }

   @Override
   public final int uri() {
      return URI;
   }
}
