/*
 * Builds Typefaces through Typeface.createFromFamiliesWithDefault, reached by reflection.
 * findCreateFromFamiliesMethod looks that method up for an array of the given family class.
 * createFromFontArray wraps one family object in a one-element array of componentType and invokes
 * the stored method with sans-serif as the default family name.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceCreator extends TypefaceCompatBase {
    @Override
    public final Typeface createFromFontArray(Object obj) {
        try {
            Object newInstance = Array.newInstance(this.componentType, 1);
            Array.set(newInstance, 0, obj);
            // Static method, so no receiver is passed
            return (Typeface) this.createFromFamiliesMethod.invoke(null, newInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so a failed call never returns a null
            // Typeface.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateFromFamiliesMethod(Class<?> cls) throws NoSuchMethodException {
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        // setAccessible lets invoke succeed even if the declared method is not public.
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    @Override
    public final Typeface createWeightedTypeface(Context context, Typeface typeface, int weight, boolean italic) {
        // Weight and italic are applied by the platform's Typeface.create, and the context is not
        // used.
        return Typeface.create(typeface, weight, italic);
    }
}
