/*
 * Registers boolean measurement flags against one content URI, each created with true. Two of them
 * are exposed through the FeatureFlag getters.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class StoreFlags implements FeatureFlag {
   public static final BooleanFlag storeNullSafelistFlag;
   public static final BooleanFlag storeSafelistFlag;

   static {
      // The URI and the NotificationConfig are built once, when the class is first initialised.
      // All three flags come from this one config.
      Uri uri = UriFactory.getContentUri("com.google.android.gms.measurement");
      NotificationConfig config = new NotificationConfig(null, uri, "", "", true, false, true, false, null);
      config.createFlagEvent("measurement.collection.event_safelist", true);
      storeNullSafelistFlag = config.createFlagEvent("measurement.service.store_null_safelist", true);
      storeSafelistFlag = config.createFlagEvent("measurement.service.store_safelist", true);
   }

   @Override
   public final boolean isStoreSafelistEnabled() {
      return (Boolean) storeSafelistFlag.get();
   }

   @Override
   public final boolean isStoreNullSafelistEnabled() {
      return (Boolean) storeNullSafelistFlag.get();
   }
}
