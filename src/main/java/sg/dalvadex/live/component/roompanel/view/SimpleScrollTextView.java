/*
 * Shows a single line of text and, when that line is wider than the view's content area, scrolls
 * it horizontally with a linear animation at a speed the caller chooses. startScroll measures the
 * text and corrects the width for image spans. It then works out how far the text overflows and
 * how long the scroll takes. Finally it either starts the animator, keeping it in a public field,
 * or posts the completion callback at once because nothing overflows.
 */
package sg.dalvadex.live.component.roompanel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import sg.cymeza.voicechat.AnimatorEndListener3;
import sg.cymeza.voicechat.Completable;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.ScrollAnimationListener;
import android.view.View;

public class SimpleScrollTextView extends AppCompatTextView {
    public ValueAnimator animator;
    public boolean rtl;

    public SimpleScrollTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        // True only for Arabic or Persian default locales; it is read once at construction, so a
        // later locale change is not picked up.
        this.rtl = "ar".equals(Locale.getDefault().getLanguage()) || "fa".equals(Locale.getDefault().getLanguage());
    }

    public SimpleScrollTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final int startScroll(int speed, Completable completable) {
        setHorizontallyScrolling(true);
        CharSequence text = getText();
        int measureText = (int) getPaint().measureText(getText().toString());
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            Object[] spans = spanned.getSpans(0, text.length(), Object.class);
            if (spans != null && spans.length > 0) {
                // image spans are drawn at their drawable width, not the width of the text they replace
                int imageWidth = 0;
                int replacedTextWidth = 0;
                for (Object obj : spans) {
                    if (obj instanceof ImageSpan) {
                        ImageSpan imageSpan = (ImageSpan) obj;
                        int intrinsicWidth = imageWidth + imageSpan.getDrawable().getIntrinsicWidth();
                        int spanStart = spanned.getSpanStart(imageSpan);
                        int spanEnd = spanned.getSpanEnd(imageSpan);
                        imageWidth = intrinsicWidth;
                        replacedTextWidth += (int) getPaint().measureText(getText().toString(), spanStart, spanEnd);
                    }
                }
                // Example: text measuring 200 px with one image span 40 px wide over a placeholder
                // measuring 10 px gives 200 + 40 - 10 = 230.
                measureText = (measureText + imageWidth) - replacedTextWidth;
            }
        }
        // Content width is the view width less the compound paddings; 230 px of text in a 200 px
        // view padded 10 px on each side overflows by 230 - 180 = 50.
        int overflow = measureText - ((getWidth() - getCompoundPaddingLeft()) - getCompoundPaddingRight());
        // speed is in pixels per second, so 50 px at 100 gives 500 ms; a speed of 0 throws
        // ArithmeticException, and text that fits yields a duration of zero or less, which is
        // still returned.
        int duration = (overflow * 1000) / speed;
        setVisibility(View.VISIBLE);
        if (overflow > 0) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f});
            this.animator = ofFloat;
            ofFloat.setInterpolator(new LinearInterpolator());
            this.animator.setDuration((long) duration);
            this.animator.addUpdateListener(new ScrollAnimationListener(this, overflow));
            this.animator.addListener(new AnimatorEndListener3(completable == null ? null : completable::complete));
            this.animator.start();
        } else if (completable != null) {
            // Posting keeps completion asynchronous on both paths, so the caller gets the duration
            // back before complete runs.
            post(completable::complete);
        }
        return duration;
    }

    static {
        ScreenUtils.dpToPx(30.0F);
    }
}
