package sg.cymeza.voicechat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.yy.sdk.protocol.videocommunity.RecContext;

import sg.dalvadex.live.aidl.UserInfoStruct;

/** The age badge next to a user's name, coloured by gender. */
public final class CountBadgeUtils {
    private static final int COLOR_MALE = Color.parseColor("#4A90E2");
    private static final int COLOR_FEMALE = Color.parseColor("#FF5C93");
    private static final int COLOR_NON_BINARY = Color.parseColor("#9B6CF0");
    private static final int COLOR_UNKNOWN = Color.parseColor("#9E9E9E");

    private CountBadgeUtils() {
    }

    /** Shows a positive age as the badge text (none otherwise) on a pill of the gender's colour. */
    public static void applyCountBadge(View badge, int age, String gender) {
        if (badge == null) {
            return;
        }
        if (badge instanceof TextView) {
            ((TextView) badge).setText(age > 0 ? String.valueOf(age) : "");
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dp2px(8f));
        background.setColor(colorFor(UserInfoStruct.Companion.normalizeGender(gender)));
        badge.setBackground(background);
    }

    /** The same with a gender type (0 male, 1 female, 2 non-binary, 3 unknown). */
    public static void applyCountBadge(View badge, int age, int genderType) {
        String gender;
        switch (genderType) {
            case 0: gender = "0"; break;
            case 1: gender = "1"; break;
            case 2: gender = "3"; break;
            default: gender = "2"; break;
        }
        applyCountBadge(badge, age, gender);
    }

    private static int colorFor(String gender) {
        switch (gender) {
            case "0": return COLOR_MALE;
            case "1": return COLOR_FEMALE;
            case "3": return COLOR_NON_BINARY;
            default: return COLOR_UNKNOWN;
        }
    }

    /** The user's registration time in seconds, or "" when unknown. */
    public static String getTimestampSeconds() {
        return RecContext.getRegisterTimeForRec();
    }
}
