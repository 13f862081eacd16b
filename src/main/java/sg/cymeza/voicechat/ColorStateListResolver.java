package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads colour state lists and drawables by resource id, vector drawables included, on every API level. */
public final class ColorStateListResolver {
    private ColorStateListResolver() {
    }

    public static ColorStateList resolveColor(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable resolveDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
