/*
 * Reads attribute values during resource inflation, where an XML parser reports whether an
 * attribute is present and a TypedArray supplies its value. The attribute helpers check presence
 * in the android namespace first. When the attribute is missing they return a neutral result
 * (null, or a ComplexColor with color 0), so callers never read TypedArray defaults for absent
 * attributes. A color attribute may be a literal color or a reference to an inflatable color
 * resource.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeUtils {
    /**
     * With no theme the attributes come from plain resources, so theme references stay unresolved;
     * with a theme, no default style attribute or style resource is applied.
     */
    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String attrName) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static String getStringAttribute(TypedArray typedArray, XmlResourceParser xmlResourceParser, String attrName, int i) {
        return !hasAttribute(xmlResourceParser, attrName) ? null : typedArray.getString(i);
    }

    public static ComplexColor getComplexColorAttribute(TypedArray typedArray, XmlPullParser resources, Resources.Theme theme, String attrName, int i) {
        if (hasAttribute(resources, attrName)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            // 28 through 31 is the TypedValue range for literal color integers, whose data field
            // holds the color itself.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return new ComplexColor(null, null, typedValue.data);
            }
            Resources resources2 = typedArray.getResources();
            int resId = typedArray.getResourceId(i, 0);
            // Otherwise the value is treated as a resource reference; an inflation exception and a
            // null result both end in the zero-color fallback below.
            try {
                ComplexColor comColor = ComplexColor.inflate(resources2, resId, theme);
                if (comColor != null) {
                    return comColor;
                }
            } catch (Exception exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", exception);
            }
        }
        return new ComplexColor(null, null, 0);
    }

    /**
     * Returns attrRes itself when the current theme resolves it to a resource, and fallbackRes
     * when it resolves to none.
     */
    public static int resolveThemeAttribute(Context context, int attrRes, int fallbackRes) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrRes, typedValue, true);
        if (typedValue.resourceId != 0) {
            return attrRes;
        }
        return fallbackRes;
    }
}
