/*
 * Reports whether the default locale lays text out right to left, by comparing the direction from
 * TextUtils with View.LAYOUT_DIRECTION_RTL.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LayoutUtils {
    public static final boolean isRtl() {
        Locale locale = Locale.getDefault();
        int sdkInt = SdkInfo.sdkInt;
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
