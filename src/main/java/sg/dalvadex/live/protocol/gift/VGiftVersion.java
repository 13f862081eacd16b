/*
 * Pairs a gift id with its version as a six-byte record: an int followed by a short, in the same
 * order in marshall and unmarshall.
 */
package sg.dalvadex.live.protocol.gift;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class VGiftVersion implements Marshallable {
   public int giftId;
   public short giftVersion;

   @Override
   public final int size() {
      // The size is fixed at 4 bytes for giftId plus 2 for giftVersion, because there are no
      // variable-length fields.
      return 6;
   }

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.giftId);
      buffer.putShort(this.giftVersion);
      return buffer;
   }

   @Override
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.giftId = buffer.getInt();
         this.giftVersion = buffer.getShort();
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final int hashCode() {
      // The hash is the giftId alone, so entries that differ only in version hash alike.
      return this.giftId;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("VGiftVersion{giftId=");
      sb.append(this.giftId);
      sb.append(", giftVersion=");
      return StringKeys.appendLongAndChar(sb, this.giftVersion, '}');
   }
}
