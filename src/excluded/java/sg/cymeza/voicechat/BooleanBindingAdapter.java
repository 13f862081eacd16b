/*
 * Binding adapter for Boolean view values: v reports whether two Boolean values differ once null
 * is read as false. y and z pass the view to static helpers of y8c.g.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class BooleanBindingAdapter extends y8c.y {
    @Override
    public final boolean v(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        Boolean bool2 = (Boolean) obj2;
        // Null counts as false, so v(null, Boolean.FALSE) returns false and v(null, Boolean.TRUE)
        // returns true.
        return !((bool == null ? false : bool.booleanValue()) == (bool2 == null ? false : bool2.booleanValue()));
    }

    @Override
    public final void y(View view, Object obj) {
        y8c.g.u(view, (Boolean) obj);
    }

    @Override
    public final Object z(View view) {
        return y8c.g.x(view);
    }

    public BooleanBindingAdapter(int i, Class cls, int i2, int i3) {
        super(i, cls, i2, i3);
    }
}
