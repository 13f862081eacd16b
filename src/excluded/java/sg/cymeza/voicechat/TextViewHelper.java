/*
 * Pairs a TextView with an EmojiTextViewHelper and routes the all-caps, enabled and input-filter
 * settings to that helper's inner helper. loadFromAttributes reads one boolean styled attribute
 * and uses it to turn the helper on or off. filterInputs returns whatever filters the helper gives
 * back for the array passed in.
 */
package sg.cymeza.voicechat;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;
    public final EmojiTextViewHelper helper;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
        this.helper = new EmojiTextViewHelper(textView);
    }

    public final void setAllCapsEnabled(boolean b) {
        this.helper.helper.setAllCaps(b);
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int n) {
        boolean bl;
        boolean bl2 = true;
        TypedArray typedArray = this.textView.getContext().obtainStyledAttributes(attributeSet, ResourceIds.textViewStyleable, n, 0);
        try {
            bl = bl2;
            // Index 14 of the styleable array decides the flag; when that attribute is absent the
            // flag keeps its default of true.
            if (typedArray.hasValue(14)) {
                bl = typedArray.getBoolean(14, true);
            }
        }
        catch (Throwable throwable) {
            // The array is recycled before the exception is rethrown, and again after a normal
            // read, so each path releases it exactly once.
            typedArray.recycle();
            throw throwable;
        }
        typedArray.recycle();
        this.helper.helper.setEnabled(bl);
    }

    public final InputFilter[] filterInputs(InputFilter[] inputFilterArray) {
        return this.helper.helper.getFilters(inputFilterArray);
    }
}
