/*
 * Edit text that reports autofill type 0 (none) on Android O and later, so autofill skips it.
 * Older versions keep the parent's value.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class DisableAutoFillEditText extends EditText {
    @Override
    public int getAutofillType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 0;
        }
        return super.getAutofillType();
    }

    public DisableAutoFillEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
