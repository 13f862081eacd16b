/*
 * Value holding seven text-style fields: effects, font name, color, height, sd, imid and resFlag.
 * It converts to and from JSON using keys that match the field names. fromJson falls back to an
 * instance with zeros and an empty font name, and toJson falls back to "", so neither throws.
 * equals and hashCode both cover all seven fields.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextEffect {
   public final int effects;
   public final String fontName;
   public final int color;
   public final int height;
   public final int sd;
   public final int imid;
   /**
    * resFlag is the only field not final, yet equals and hashCode use it, so changing it alters
    * the hash of an instance stored in a hash-based collection.
    */
   public long resFlag;

   public TextEffect(String fontName, int effects, int color, int height, int sd, int imid) {
      // This shorter constructor sets resFlag to 0L.
      this(effects, color, height, sd, imid, 0L, fontName);
   }

   public TextEffect(int effects, int color, int height, int sd, int imid, long resFlag, String fontName) {
      this.effects = effects;
      this.fontName = fontName;
      this.color = color;
      this.height = height;
      this.sd = sd;
      this.imid = imid;
      this.resFlag = resFlag;
   }

   public static TextEffect fromJson(String json) {
      String fontName = "";
      long resFlag = 0L;
      int color = 0;
      int sd = 0;
      int effects = 0;
      int height = 0;
      int imid = 0;
      TextEffect result;
      // TextUtils.isEmpty treats null as empty, so null and "" both produce the default instance.
      if(!TextUtils.isEmpty(json)) {
         JSONObject object;
         try {
            object = new JSONObject(json);
            // The opt getters never throw: a missing or non-numeric number reads as 0 and a
            // missing fontName as "", so {"color":5} yields color 5 with every other field at its
            // default.
            effects = object.optInt("effects");
            fontName = object.optString("fontName");
            color = object.optInt("color");
            height = object.optInt("height");
            sd = object.optInt("sd");
            imid = object.optInt("imid");
            resFlag = object.optLong("resFlag");
         } catch (JSONException e) {
            AppLog.errorWithThrowable("imsdk-message", "TextEffect#parseJsonText error.", e);
            result = new TextEffect(0, 0, 0, 0, 0, 0L, "");
            return result;
         }
      } else {
         fontName = "";
      }

      result = new TextEffect(effects, color, height, sd, imid, resFlag, fontName);
      return result;
   }

   public final String toJson() {
      JSONObject object = new JSONObject();

      String result;
      String json;
      try {
         object.put("effects", this.effects);
         object.put("fontName", this.fontName);
         object.put("color", this.color);
         object.put("height", this.height);
         object.put("sd", this.sd);
         object.put("imid", this.imid);
         object.put("resFlag", this.resFlag);
         json = object.toString();
      } catch (JSONException e) {
         AppLog.errorWithThrowable("imsdk-message", "TextEffect#genJsonText error.", e);
         json = "";
      }

      result = json;
      return result;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      }
      // The exact-class check means an instance of any other class, subclass included, is never
      // equal.
      if(o != null && TextEffect.class == o.getClass()) {
         TextEffect other = (TextEffect)o;
         return this.effects == other.effects && this.color == other.color && this.height == other.height
               && this.sd == other.sd && this.imid == other.imid && this.resFlag == other.resFlag
               && TextUtils.equals(this.fontName, other.fontName);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // This hashes the same seven fields that equals compares, so equal effects always hash
      // alike.
      return Objects.hash(new Object[]{Integer.valueOf(this.effects), this.fontName, Integer.valueOf(this.color), Integer.valueOf(this.height), Integer.valueOf(this.sd), Integer.valueOf(this.imid), Long.valueOf(this.resFlag)});
   }
}
