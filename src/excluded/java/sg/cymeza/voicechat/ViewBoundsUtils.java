/*
 * Picks one API-level-specific ViewMatrixTransformer when the class loads and routes all view work
 * through it. Alpha reads and writes go through the translationAlpha property, and setViewBounds
 * passes layout edges to the same implementation.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;

public final class ViewBoundsUtils {
    public static final Property translationAlphaProperty;
    public static final ViewMatrixTransformer impl;

    static {
        int i = Build.VERSION.SDK_INT;
        // The tests run from the newest level down, so API 26 fails the 29 test and gets the API
        // 23 implementation, and anything below 22 gets the base transformer.
        impl = i >= 29 ? new ViewMatrixTransformerApi29()
                : i >= 23 ? new ViewMatrixTransformerApi23()
                : i >= 22 ? new ViewMatrixTransformerApi22()
                : new ViewMatrixTransformer();
        Class<Float> clazz = Float.class;
        String name = "translationAlpha";
        // A Float property that sends get and set through impl, so an animator can drive alpha
        // without knowing which implementation is active.
        Property<?, ?> varProperty = new Property<View, Float>(clazz, name) {

            @Override
            public final Float get(View view) {
                return ((Float) impl.getAlpha(view));
            }

            @Override
            public final void set(View view, Float value) {
                impl.setAlpha(view, (float) value);
            }
        };
        translationAlphaProperty = varProperty;
        new Property(Rect.class, "clipBounds") {

            @Override
            public final Object get(Object view) {
                WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewCompat.sViewPropertyAnimatorMap;
                return ((ViewCompat.ClipBoundsImpl) null).getClipBounds((View) view);
            }

            @Override
            public final void set(Object view, Object bounds) {
                WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewCompat.sViewPropertyAnimatorMap;
                ((ViewCompat.ClipBoundsImpl) null).setClipBounds((View) view, (Rect) bounds);
            }
        };
    }

    public static void setViewBounds(View view, int left, int top, int right, int bottom) {
        // The four edge coordinates go unchanged to the implementation chosen at class load.
        ViewBoundsUtils.impl.setBounds(view, left, top, right, bottom);
    }
}
