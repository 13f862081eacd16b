/*
 * Static helpers that turn styled XML attributes into Fresco drawee settings: a scale type from an
 * integer enum, a drawable from a resource id, and RoundingParams created lazily on a
 * DraweeHierarchyParams.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;

public final class DraweeAttributeHelper {
    public static ScaleTypeHolder.ScalingType parseScaleType(TypedArray typedArray, int index) {
        // The default -2 marks an absent attribute; it matches none of the cases below, so a
        // missing value ends in the exception.
        int value = typedArray.getInt(index, -2);
        // -1 means explicitly no scale type and yields null, unlike the -2 default.
        if (value == -1) {
            return null;
        }
        if (value == 0) {
            return ScaleTypeHolder.FitXy.INSTANCE;
        }
        if (value == 1) {
            return ScaleTypeHolder.FitStart.INSTANCE;
        }
        if (value == 2) {
            return ScaleTypeHolder.FitCenter.INSTANCE;
        }
        if (value == 3) {
            return ScaleTypeHolder.FitEnd.INSTANCE;
        }
        if (value == 4) {
            return ScaleTypeHolder.Center.INSTANCE;
        }
        if (value == 5) {
            return ScaleTypeHolder.CenterInside.INSTANCE;
        }
        if (value == 6) {
            return ScaleTypeHolder.CenterCrop.INSTANCE;
        }
        if (value == 7) {
            return ScaleTypeHolder.FocusCrop.INSTANCE;
        }
        if (value == 8) {
            return ScaleTypeHolder.FitBottomStart.INSTANCE;
        }
        // Reached for the -2 default and for any value outside -1..8, for example 9.
        throw new RuntimeException("XML attribute not specified!");
    }

    public static RoundingParams getRoundingParams(DraweeHierarchyParams draweeHierarchyParams) {
        // RoundingParams is created on first use and stored, so repeated calls return and modify
        // the same instance.
        if (draweeHierarchyParams.roundingParams == null) {
            draweeHierarchyParams.roundingParams = new RoundingParams();
        }
        return draweeHierarchyParams.roundingParams;
    }

    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        int resourceId = typedArray.getResourceId(index, 0);
        // 0 is the default when the attribute holds no resource reference, so null is returned and
        // nothing is loaded.
        if (resourceId == 0) {
            return null;
        }
        return context.getResources().getDrawable(resourceId);
    }
}
