/*
 * Resolves theme attributes into colors for views: a plain color, a ColorStateList, or a
 * disabled-state color. resolveColor and resolveColorStateList share one static single-slot
 * attribute array, write the requested attribute into it before each obtainStyledAttributes call,
 * and recycle the TypedArray in finally. resolveDisabledColor builds on both, and
 * checkAppCompatTheme logs an error when the theme lacks an expected AppCompatTheme value.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public final class ThemeColors2 {
    public static final int[] checkedStateSet;
    /**
     * A negative state_enabled matches any state without enabled, which is the disabled state that
     * resolveDisabledColor queries.
     */
    public static final int[] disabledStateSet;
    public static final int[] emptyStateSet;
    public static final int[] focusedStateSet;
    public static final int[] pressedStateSet;
    public static final int[] singleAttrBuffer;
    public static final ThreadLocal<TypedValue> typedValueCache;

    /**
     * Prefers the attribute's resource id, loaded through AppCompatResources. If there is no id or
     * that lookup yields null, it falls back to the TypedArray's own getColorStateList, which may
     * itself return null.
     */
    public static ColorStateList resolveColorStateList(Context c, int att) {
        int[] attrs = ThemeColors2.singleAttrBuffer;
        attrs[0] = att;
        TypedArray ta = c.obtainStyledAttributes(null, attrs);
        try {
            if (ta.hasValue(0)) {
                int resourceId = ta.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList csl = androidx.appcompat.content.res.AppCompatResources.getColorStateList(c, resourceId);
                    if (csl != null) {
                        return csl;
                    }
                }
            }
            return ta.getColorStateList(0);
        } finally {
            ta.recycle();
        }
    }

    public static int resolveColor(Context c, int att) {
        int[] attrs = ThemeColors2.singleAttrBuffer;
        attrs[0] = att;
        TypedArray ta = c.obtainStyledAttributes(null, attrs);
        try {
            return ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public static int resolveDisabledColor(Context c, int att) {
        ColorStateList csl = ThemeColors2.resolveColorStateList(c, att);
        // A stateful list already defines its disabled color, so that color is used, with the
        // list's default color as the fallback.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(ThemeColors2.disabledStateSet, csl.getDefaultColor());
        }
        // The TypedValue is cached per thread, so repeated calls skip allocation without sharing
        // one instance across threads.
        ThreadLocal<TypedValue> formatBuffer2 = ThemeColors2.typedValueCache;
        TypedValue outValue = formatBuffer2.get();
        if (outValue == null) {
            outValue = new TypedValue();
            formatBuffer2.set(outValue);
        }
        // Otherwise the plain color's alpha is scaled by the theme's disabledAlpha. For example,
        // alpha 255 with disabledAlpha 0.5 gives round(127.5) = 128.
        c.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
        float disabledAlpha = outValue.getFloat();
        int color = ThemeColors2.resolveColor(c, att);
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(((float) Color.alpha(color)) * disabledAlpha));
    }

    public static void checkAppCompatTheme(Context c, View v) {
        TypedArray ta = c.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            if (!ta.hasValue(117)) {
                Log.e("ThemeUtils", "View " + v.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            ta.recycle();
        }
    }

    static {
        typedValueCache = new ThreadLocal();
        disabledStateSet = new int[]{-android.R.attr.state_enabled};
        focusedStateSet = new int[]{android.R.attr.state_focused};
        pressedStateSet = new int[]{android.R.attr.state_pressed};
        checkedStateSet = new int[]{android.R.attr.state_checked};
        emptyStateSet = new int[0];
        singleAttrBuffer = new int[1];
    }
}
