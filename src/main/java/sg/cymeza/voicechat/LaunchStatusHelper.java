/*
 * Compares the running app's version name with the one saved in the "LaunchConfig" MMKV store. It
 * caches the result in a static field for the life of the process.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

public final class LaunchStatusHelper {
   // 1: same version as stored, 2: no stored version, 3: stored version differs
   public static volatile int status = 0;

   public static int getStatus() {
      // Double-checked locking on the volatile field means the store read and the log happen only
      // once. A status of 0 means not yet computed.
      if (status == 0) {
         synchronized (LaunchStatusHelper.class) {
            if (status == 0) {
               String verName = AppInfo2.getVersionName();
               Context context = AppContext2.context;
               // "ConfigFileNotExist" marks a missing key, so both a missing value and an empty
               // value give 2. For example, stored "1.2" with running "1.3" gives 3.
               String currVerName = MMKVFactory.open("LaunchConfig").getString("AppVersionName", "ConfigFileNotExist");
               LogFacade.info("LaunchStatusHelper", "verName: " + verName + ", currVerName: " + currVerName);
               if (!TextUtils.isEmpty(currVerName) && !TextUtils.equals(currVerName, "ConfigFileNotExist")) {
                  if (TextUtils.equals(verName, currVerName)) {
                     status = 1;
                  } else {
                     status = 3;
                  }
               } else {
                  status = 2;
               }
            }
         }
      }

      return status;
   }
}
