/*
 * Adapts an Android LocaleList to LocaleProvider. Hashing, printing and equality are delegated to
 * the list, and get returns its first locale.
 */
package sg.cymeza.voicechat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleWrapper implements LocaleProvider {

   public final LocaleList localeList;

   public LocaleWrapper(Object so) {
      // The cast happens here, so an argument that is not a LocaleList throws ClassCastException
      // at construction rather than later.
      localeList = (LocaleList) so;
   }

   @Override
   public final boolean equals(Object wrapper) {
      return this.localeList.equals(((LocaleProvider) wrapper).getValue());
   }

   @Override
   public final Locale get() {
      return this.localeList.get(0);
   }

   @Override
   public final int hashCode() {
      return this.localeList.hashCode();
   }

   @Override
   public final String toString() {
      return this.localeList.toString();
   }

   @Override
   public final Object getValue() {
      return this.localeList;
   }
}
