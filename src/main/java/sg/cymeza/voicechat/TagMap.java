package sg.cymeza.voicechat;

import android.util.ArrayMap;

import java.util.Map;

public class TagMap {
   /**
    * Shared by every caller, so its map must stay unmodified.
    */
   public static final TagMap EMPTY = new TagMap(new ArrayMap<>());
   public final Map<String, Object> tags;

   public TagMap(ArrayMap tags) {
      this.tags = tags;
   }

   @Override
   public final String toString() {
      // Fixed text whatever the tags hold.
      return "android.hardware.camera2.CaptureRequest.setTag.CX";
   }
}
