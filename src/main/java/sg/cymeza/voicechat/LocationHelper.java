/*
 * Holds a context, a LocationManager and a LocationState that belongs to this helper alone.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {

   public static LocationHelper instance;
   public final LocationState state = new LocationState();
   public final Context context;
   public final LocationManager locationManager;

   public LocationHelper(Context context, LocationManager locationManager) {
      this.context = context;
      this.locationManager = locationManager;
   }


   /**
    * lastFixTime starts at 0 and enabled starts at false until they are assigned.
    */
   public static final class LocationState {
      public long lastFixTime;
      public boolean enabled;
   }
}
