/*
 * ConstraintLayout subclass that adds no behavior; its one constructor passes the context,
 * attributes and default style attribute straight to the superclass.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutWrapper extends ConstraintLayout {
    public ConstraintLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
