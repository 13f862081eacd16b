/*
 * Bridges a raw response back to a typed RequestCallback: the payload is decoded into a fresh
 * instance taken from the callback, and errors become onTimeout.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.protox.YYDelegate;
import sg.cymeza.voicechat.protox.YYResponse;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class ResponseDelegate extends YYDelegate {
   public final RequestCallback callback;

   public ResponseDelegate(RequestCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onError(int errorCode) {
      // Every error code, whatever its value, is reported as a timeout.
      this.callback.onTimeout();
   }

   @Override
   public int onResponse(YYResponse response) {
      RequestCallback callback = this.callback;
      IProtocol newInstance = callback.getNewInstance();
      ByteBuffer buffer = ByteBuffer.wrap(response.getData());
      buffer.order(ByteOrder.LITTLE_ENDIAN);

      try {
         newInstance.unmarshall(buffer);
      } catch (InvalidProtocolData e) {
         // Undecodable data returns -2 and the callback is not notified.
         return -2;
      }

      callback.onResponse(newInstance);
      return 0;
   }
}
