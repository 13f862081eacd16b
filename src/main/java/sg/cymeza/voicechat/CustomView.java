/*
 * A plain View subclass whose four-argument constructor passes every argument straight to View,
 * adding no drawing or state.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class CustomView extends View {

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
