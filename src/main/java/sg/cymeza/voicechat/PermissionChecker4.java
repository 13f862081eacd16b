/*
 * Returns checkSelfPermission for fine location: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class PermissionChecker4 {
   public static int checkFineLocationPermission(Context context) {
      return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
   }
}
