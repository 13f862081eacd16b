/*
 * Collects unrelated static helpers that share no state; each call stands alone.
 * findFieldByClassName loads a class by name and hands it to findFieldInHierarchy, which walks up
 * the superclasses. loadScaledDrawable loads and tints a resource before fixing its bounds from
 * the target size.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CommonUtils {
    /**
     * Signed comparison: true for byte values -64 through 127, false for -128 through -65.
     */
    public static boolean isNotTrailByte(byte value) {
        return value > -65;
    }

    /**
     * Double and Long are stored as their own types under the key "value". Anything else, other
     * numbers included, is stored as its string, so Integer 5 becomes "5". value must be non-null,
     * since toString is called on it.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Number) {
            if (value instanceof Double) {
                bundle.putDouble("value", ((Number) value).doubleValue());
                return;
            } else {
                if (value instanceof Long) {
                    bundle.putLong("value", ((Number) value).longValue());
                    return;
                }
            }
        }
        bundle.putString("value", value.toString());
    }

    /**
     * A missing key or null value returns defaultValue. A value whose class is neither cls nor
     * a subclass of it throws IllegalStateException.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class cls, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom accepts cls itself and any subclass, so asking for Number accepts a
        // stored Integer.
        if (!cls.isAssignableFrom(value.getClass())) {
            String name = cls.getCanonicalName();
            String clsname = value.getClass().getCanonicalName();
            final String format = "Invalid conditional user property field type. '" +
                    key + "' expected [" + name +
                    "] but was [" + clsname + "]";
            throw new IllegalStateException(format);
        }
        return value;
    }

    /**
     * Each style runs from 0 to 3, and any other value throws IllegalArgumentException. dateStyle
     * 1 with timeStyle 3 gives "MMMM d, yyyy h:mm a", and time styles 0 and 1 give the same
     * pattern. Locale.US fixes the month and day names and the AM/PM marker.
     */
    public static SimpleDateFormat createDateFormat(int dateStyle, int timeStyle) {
        String pattern;
        StringBuilder sb = new StringBuilder();
        if (dateStyle == 0) {
            pattern = "EEEE, MMMM d, yyyy";
        } else {
            if (dateStyle == 1) {
                pattern = "MMMM d, yyyy";
            } else {
                if (dateStyle == 2) {
                    pattern = "MMM d, yyyy";
                } else {
                    if (dateStyle != 3) {
                        throw new IllegalArgumentException(StringFormat.concat("Unknown DateFormat style: ", dateStyle));
                    }
                    pattern = "M/d/yy";
                }
            }
        }
        sb.append(pattern);
        sb.append(" ");
        if (timeStyle == 0 || timeStyle == 1) {
            pattern = "h:mm:ss a z";
        } else {
            if (timeStyle == 2) {
                pattern = "h:mm:ss a";
            } else {
                if (timeStyle != 3) {
                    throw new IllegalArgumentException(StringFormat.concat("Unknown DateFormat style: ", timeStyle));
                }
                pattern = "h:mm a";
            }
        }
        sb.append(pattern);
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * Returns null when the resource is missing. Example: a drawable 40 wide and 20 high with targetWidth =
     * 80 becomes 80x40. Adding targetHeight = 30 makes height win, giving 60x30. Sizes of zero or less keep
     * the intrinsic value.
     */
    public static final Drawable loadScaledDrawable(int resId, int color, int targetWidth, int targetHeight) {
        Drawable drawable = ResourceHelper.getDrawable(resId);
        if (drawable == null) {
            return null;
        } else {
            Drawable tintedDrawable = DrawableFactory.tintDrawable(color, drawable);
            // A null from tintDrawable is returned as is, with no bounds set.
            if (tintedDrawable != null) {
                Rect rect = new Rect();
                // ratio is height over width: a 40 by 20 drawable gives 0.5, so height = width ×
                // ratio and width = height ÷ ratio both keep its shape.
                float ratio = (float) tintedDrawable.getIntrinsicHeight() / (float) tintedDrawable.getIntrinsicWidth();
                float width = (float) tintedDrawable.getIntrinsicWidth();
                float height = (float) tintedDrawable.getIntrinsicHeight();
                // a given width keeps the aspect ratio; a given height then takes precedence
                if (targetWidth > 0) {
                    width = (float) targetWidth;
                    height = width * ratio;
                }
                if (targetHeight > 0) {
                    height = (float) targetHeight;
                    width = height / ratio;
                }

                // A new Rect is all zeros, so left and top stay 0, and right and bottom become the
                // rounded width and height, for example 60 and 30.
                int left = rect.left;
                int right = Math.round(width) + left;
                rect.right = right;
                int top = rect.top;
                int bottom = Math.round(height) + top;
                rect.bottom = bottom;
                tintedDrawable.setBounds(rect);
            }
            return tintedDrawable;
        }
    }

    /**
     * A class that cannot be loaded becomes a RuntimeException naming it, rather than a checked
     * exception.
     */
    public static Field findFieldByClassName(String classname, String fieldName) {
        Class cls = null;
        try {
            cls = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Class " + classname + " not found");
        }
        return findFieldInHierarchy(cls, fieldName);
    }

    /**
     * Checks the fields declared on clazz, then each superclass in turn, so the match nearest to
     * clazz wins; interfaces are not searched. The field found is made accessible before it is
     * returned, and reaching the top of the chain without a match throws RuntimeException.
     */
    public static Field findFieldInHierarchy(Class clazz,String fieldName) {

        Class currentClass = clazz;
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new RuntimeException("Field "+fieldName+" not found in "+clazz);
    }

    /** True for a null or empty collection, as CollectionUtil.isEmpty. */
    public static boolean isEmpty(java.util.Collection<?> collection) {
        return CollectionUtil.isEmpty(collection);
    }
}
