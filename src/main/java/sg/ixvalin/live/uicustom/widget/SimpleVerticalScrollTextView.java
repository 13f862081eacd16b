/*
 * A plain AppCompatTextView subclass; the two-argument constructor delegates to the three-argument
 * one, which passes 0 as the default style attribute to the superclass.
 */
package sg.ixvalin.live.uicustom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SimpleVerticalScrollTextView extends AppCompatTextView {

    public SimpleVerticalScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        new Handler(Looper.getMainLooper());
    }


}
