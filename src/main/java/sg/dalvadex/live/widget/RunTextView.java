/*
 * Text view that shows a number as a whole integer, cutting off the fraction toward zero: 3.9
 * shows 3 and -2.7 shows -2.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RunTextView extends AppCompatTextView {
    public void setNumber(float number) {
        setText(String.valueOf((int) number));
    }

    protected RunTextView() {
        super(null);
    }

    public RunTextView(Context context) {
        super(context);
    }

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
