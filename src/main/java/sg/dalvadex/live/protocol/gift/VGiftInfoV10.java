/*
 * Carries one gift's description as a fixed-order binary record. marshall writes the fields into a
 * ByteBuffer, unmarshall reads them back in the same sequence, and size reports how many bytes
 * marshall will need so the caller can allocate the buffer first. Numbers are written as raw ints
 * and shorts, while strings and the trailing map go through ProtoCodec. Any field that is added,
 * removed or reordered must be changed in all three methods together. toString renders every field
 * for logging.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class VGiftInfoV10 implements Marshallable {
   private static final String TAG = "VGiftInfoV10";
   public int giftId;
   public short giftType;
   public int roomType;
   public int sortKey;
   public int sortKeyGame;
   public short oldCombo;
   public short showType;
   public short moneyType;
   public int price;
   public String descUrl;
   public String iconUrl;
   public short giftVersion;
   public short combo;
   public String giftStory;
   public String area;
   public String name;
   public String imgUrl;
   public String desc;
   public String showUrl;
   /**
    * Extra key/value pairs, written last. The map is created here so that unmarshall has a map to
    * read into.
    */
   public Map<String, String> others = new HashMap<>();

   @Override
   public final int size() {
      // The fixed part is 32 bytes: five ints at 4 bytes each (giftId, roomType, sortKey,
      // sortKeyGame, price) make 20, and six shorts at 2 bytes each make 12. The eight strings and
      // the map add the encoded lengths that ProtoCodec computes for them.
      return 32 + ProtoCodec.stringSize(this.area) + ProtoCodec.stringSize(this.name) + ProtoCodec.stringSize(this.imgUrl) + ProtoCodec.stringSize(this.desc) + ProtoCodec.stringSize(this.showUrl) + ProtoCodec.stringSize(this.descUrl) + ProtoCodec.stringSize(this.iconUrl) + ProtoCodec.stringSize(this.giftStory) + ProtoCodec.mapSize(this.others);
   }

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      // Fields go on the wire in a different order from their declarations: ids first, then area,
      // name and imgUrl, then the sorting and pricing numbers, then four more strings, then
      // version and combo, then the story, and finally the map.
      buffer.putInt(this.giftId);
      buffer.putShort(this.giftType);
      ProtoCodec.writeString(buffer, this.area);
      ProtoCodec.writeString(buffer, this.name);
      ProtoCodec.writeString(buffer, this.imgUrl);
      buffer.putInt(this.roomType);
      buffer.putInt(this.sortKey);
      buffer.putInt(this.sortKeyGame);
      buffer.putShort(this.oldCombo);
      buffer.putShort(this.showType);
      buffer.putShort(this.moneyType);
      buffer.putInt(this.price);
      ProtoCodec.writeString(buffer, this.desc);
      ProtoCodec.writeString(buffer, this.showUrl);
      ProtoCodec.writeString(buffer, this.descUrl);
      ProtoCodec.writeString(buffer, this.iconUrl);
      buffer.putShort(this.giftVersion);
      buffer.putShort(this.combo);
      ProtoCodec.writeString(buffer, this.giftStory);
      ProtoCodec.writeMap(buffer, this.others, String.class);
      return buffer;
   }

   @Override
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      // Reads must mirror marshall exactly. A truncated buffer raises BufferUnderflowException,
      // which is rethrown as InvalidProtocolData, and fields read before the failure keep their
      // new values.
      try {
         this.giftId = buffer.getInt();
         this.giftType = buffer.getShort();
         this.area = ProtoCodec.readString(buffer);
         this.name = ProtoCodec.readString(buffer);
         this.imgUrl = ProtoCodec.readString(buffer);
         this.roomType = buffer.getInt();
         this.sortKey = buffer.getInt();
         this.sortKeyGame = buffer.getInt();
         this.oldCombo = buffer.getShort();
         this.showType = buffer.getShort();
         this.moneyType = buffer.getShort();
         this.price = buffer.getInt();
         this.desc = ProtoCodec.readString(buffer);
         this.showUrl = ProtoCodec.readString(buffer);
         this.descUrl = ProtoCodec.readString(buffer);
         this.iconUrl = ProtoCodec.readString(buffer);
         this.giftVersion = buffer.getShort();
         this.combo = buffer.getShort();
         this.giftStory = ProtoCodec.readString(buffer);
         // The result is not assigned; the entries are read into the existing others instance.
         ProtoCodec.readMap(buffer, this.others, String.class, String.class);
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final String toString() {
      // Fields appear in wire order, not in declaration order. The map is appended last, with
      // "}\n" passed as the closing text.
      StringBuilder sb = new StringBuilder("VGiftInfoV10{giftId=");
      sb.append(this.giftId);
      sb.append(",giftType=");
      sb.append(this.giftType);
      sb.append(",area=");
      sb.append(this.area);
      sb.append(",name=");
      sb.append(this.name);
      sb.append(",imgUrl=");
      sb.append(this.imgUrl);
      sb.append(",roomType=");
      sb.append(this.roomType);
      sb.append(",sortKey=");
      sb.append(this.sortKey);
      sb.append(",sortKeyGame=");
      sb.append(this.sortKeyGame);
      sb.append(",oldCombo=");
      sb.append(this.oldCombo);
      sb.append(",showType=");
      sb.append(this.showType);
      sb.append(",moneyType=");
      sb.append(this.moneyType);
      sb.append(",price=");
      sb.append(this.price);
      sb.append(",desc=");
      sb.append(this.desc);
      sb.append(",showUrl=");
      sb.append(this.showUrl);
      sb.append(",descUrl=");
      sb.append(this.descUrl);
      sb.append(",iconUrl=");
      sb.append(this.iconUrl);
      sb.append(",giftVersion=");
      sb.append(this.giftVersion);
      sb.append(",combo=");
      sb.append(this.combo);
      sb.append(",giftStory=");
      sb.append(this.giftStory);
      sb.append(",others=");
      return MapFormatter.appendMapAndClose(sb, this.others, "}\n");
   }
}
