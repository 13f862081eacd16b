/*
 * One constant that is true when the device runs API level 27 or higher.
 */
package sg.cymeza.voicechat;

import android.os.Build;

public interface Api27Support {
    boolean sdkAtLeast27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
