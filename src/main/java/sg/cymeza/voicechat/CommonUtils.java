package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CommonUtils {
    /**
     * Signed -128..-65 is 0x80..0xBF, the UTF-8 continuation range. Any other byte returns true.
     */
    public static boolean isNotTrailByte(byte b2) {
        return b2 > -65;
    }

    /**
     * Always stored under the key "value". Double and Long keep their type, and every other object
     * is stored via toString(). A null object throws.
     */
    public static void putBundleValue(Bundle bundle, Object o2) {
        if (o2 instanceof Number) {
            if (o2 instanceof Double) {
                bundle.putDouble("value", ((Number) o2).doubleValue());
                return;
            } else {
                if (o2 instanceof Long) {
                    bundle.putLong("value", ((Number) o2).longValue());
                    return;
                }
            }
        }
        bundle.putString("value", o2.toString());
    }

    /**
     * A missing key or null value returns the default obj. A value whose class is neither cls nor
     * a subclass of it throws IllegalStateException.
     */
    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (!cls.isAssignableFrom(obj2.getClass())) {
            String name = cls.getCanonicalName();
            String clsname = obj2.getClass().getCanonicalName();
            final String format = "Invalid conditional user property field type. '" +
                    str + "' expected [" + name +
                    "] but was [" + clsname + "]";
            throw new IllegalStateException(format);
        }
        return obj2;
    }

    /**
     * Styles 0 to 3 are taken for the date, then the time, joined by a space. Time styles 0 and 1
     * both add the zone. Example: (2, 3) gives "MMM d, yyyy h:mm a". Any other style throws.
     */
    public static SimpleDateFormat createDateFormat(int i2, int i3) {
        String pattern;
        StringBuilder sb2 = new StringBuilder();
        if (i2 == 0) {
            pattern = "EEEE, MMMM d, yyyy";
        } else {
            if (i2 == 1) {
                pattern = "MMMM d, yyyy";
            } else {
                if (i2 == 2) {
                    pattern = "MMM d, yyyy";
                } else {
                    if (i2 != 3) {
                        throw new IllegalArgumentException(StringFormat.concat("Unknown DateFormat style: ", i2));
                    }
                    pattern = "M/d/yy";
                }
            }
        }
        sb2.append(pattern);
        sb2.append(" ");
        if (i3 == 0 || i3 == 1) {
            pattern = "h:mm:ss a z";
        } else {
            if (i3 == 2) {
                pattern = "h:mm:ss a";
            } else {
                if (i3 != 3) {
                    throw new IllegalArgumentException(StringFormat.concat("Unknown DateFormat style: ", i3));
                }
                pattern = "h:mm a";
            }
        }
        sb2.append(pattern);
        // Locale.US keeps month names, day names and AM/PM in English whatever the device locale
        // is.
        return new SimpleDateFormat(sb2.toString(), Locale.US);
    }

    /**
     * Returns null when the resource is missing. Example: a drawable 40 wide and 20 high with i3 =
     * 80 becomes 80x40. Adding i4 = 30 makes height win, giving 60x30. Sizes of zero or less keep
     * the intrinsic value.
     */
    public static final Drawable loadScaledDrawable(int i, int i2, int i3, int i4) {
        Drawable drawable = ResourceHelper.getDrawable(i);
        if (drawable == null) {
            return null;
        } else {
            Drawable drawable2 = DrawableFactory.tintDrawable(i2, drawable);
            if (drawable2 != null) {
                Rect rect = new Rect();
                float ratio = (float) drawable2.getIntrinsicHeight() / (float) drawable2.getIntrinsicWidth();
                float width = (float) drawable2.getIntrinsicWidth();
                float height = (float) drawable2.getIntrinsicHeight();
                // a given width keeps the aspect ratio; a given height then takes precedence
                if (i3 > 0) {
                    width = (float) i3;
                    height = width * ratio;
                }
                if (i4 > 0) {
                    height = (float) i4;
                    width = height / ratio;
                }

                // A new Rect starts at 0,0, so the bounds sit at the origin.
                int left = rect.left;
                int right = Math.round(width) + left;
                rect.right = right;
                int top = rect.top;
                int bottom = Math.round(height) + top;
                rect.bottom = bottom;
                drawable2.setBounds(rect);
            }
            return drawable2;
        }
    }

    /**
     * A missing class is rethrown as an unchecked RuntimeException.
     */
    public static Field findFieldByClassName(String classname, String fieldName) {
        Class cls = null;
        try {
            cls = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            String prefix = "Class ";
            String suffix = " not found";
            String format = prefix + classname + suffix;
            throw new RuntimeException(format);
        }
        return findFieldInHierarchy(cls, fieldName);
    }

    /**
     * Searches the class, then each superclass, and makes the nearest declaration accessible.
     * Throws when none is found, including for a null class.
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
