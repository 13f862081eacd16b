/*
 * Key type with no fields. equals holds for the same object or for any other SkuDetailsKey, and
 * toString yields the fixed text SkuDetails: null.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class SkuDetailsKey {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SkuDetailsKey)) {
         return false;
      } else {
         return TextUtils.equals(null, null);
      }
   }

   @Override
   public final int hashCode() {
      throw null;
   }

   @Override
   public final String toString() {
      return "SkuDetails: ".concat("null");
   }
}
