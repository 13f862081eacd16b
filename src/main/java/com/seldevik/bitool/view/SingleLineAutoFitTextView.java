/*
 * Shrinks the font of a single-line TextView until its text fits the available width. The
 * constructor records the current size as a ceiling and attaches an AutoFitTextWatcher and an
 * AutoFitLayoutListener, each given this view. resizeText measures the text at the ceiling and, if
 * it is too wide, binary-searches a size between 0 and the ceiling with findFitTextSize.
 * isResizing marks the sizes that resizeText sets, so setTextSize does not take them as a new
 * ceiling.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import sg.cymeza.voicechat.AutoFitLayoutListener;
import sg.cymeza.voicechat.AutoFitTextWatcher;

public class SingleLineAutoFitTextView extends TextView {

    /**
     * Scratch paint used only for measuring, so trial sizes never touch the view's own paint.
     */
    public final TextPaint textPaint;
    public final boolean autoFitEnabled;

    public boolean isResizing;
    /**
     * Largest size in pixels, as returned by getTextSize; every resize starts from it, so text
     * that gets shorter can grow back.
     */
    public float maxTextSize;

    public SingleLineAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        autoFitEnabled = true;
        maxTextSize = getTextSize();

        textPaint = new TextPaint();
        setSingleLine();
        setMaxLines(1);
        addTextChangedListener(new AutoFitTextWatcher(this));
        addOnLayoutChangeListener(new AutoFitLayoutListener(this));
    }

    @Override
    public final void setTextSize(int unit, float size) {
        // A call from outside resizeText sets a new ceiling; resizeText's own call leaves the
        // ceiling as it was.
        super.setTextSize(unit, size);
        if (!isResizing) {
            maxTextSize = getTextSize();
        }
    }

    public static void resizeText(SingleLineAutoFitTextView textView) {
        if (textView.autoFitEnabled) {
            textView.isResizing = true;

            final TextPaint textPaint = textView.textPaint;

            float originalTextSize = textView.maxTextSize;

            // Get the required text height
            final int targetHeight = textView.getHeight();
            // Get the target text width.
            final int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

            // Do the check if we actually have some view width.
            if (targetWidth > 0) {
                // A height of 0 or less, as before layout, removes the height limit.
                final int maxHeight = (targetHeight > 0) ? targetHeight : Integer.MAX_VALUE;

                final CharSequence text = textView.getText();
                final TransformationMethod method = textView.getTransformationMethod();
                // Measures the text as displayed, after any transformation the view applies.
                final CharSequence realText = (method != null) ? method.getTransformation(text, textView) : text;

                final Context context = textView.getContext();

                final Resources r = (context == null) ? Resources.getSystem() : context.getResources();
                final DisplayMetrics displayMetrics = r.getDisplayMetrics();

                textPaint.set(textView.getPaint());
                textPaint.setTextSize(originalTextSize);

                // Determine whether the text is going to fit in required space
                final float textWidth = textPaint.measureText(realText, 0, realText.length());
                // Only text that is too wide at the ceiling is searched; otherwise the ceiling is
                // applied unchanged.
                if (textWidth > targetWidth) {
                    // Start out with the most minimum size
                    originalTextSize = findFitTextSize(realText, textPaint, targetWidth, maxHeight, 0, originalTextSize, displayMetrics);
                }

                // The search can return its lower bound 0, so the size is raised to at least 1px.
                if (originalTextSize < 1f) {
                    originalTextSize = 1f;
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }

            textView.isResizing = false;
        }
    }

    /**
     * Binary search over [start, end]: each call measures the midpoint, then keeps the lower half
     * if it is too wide or too tall, or the upper half if it is narrower. Once the range is under
     * 0.5 it returns start, which is 0 or the last size that fitted. Example: 0..40 gives mid 20,
     * which fits, so 20..40; mid 30 is too wide, so 20..30; and so on.
     */
    public static float findFitTextSize(CharSequence text, TextPaint textPaint, int targetWidth, int targetHeight, float start, float end, DisplayMetrics metrics) {
        float mid = (start + end) / 2;
        // With COMPLEX_UNIT_PX, applyDimension returns mid unchanged, so the sizes stay in pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));
        final Paint.FontMetrics fm = textPaint.getFontMetrics();
        final float textWidth = textPaint.measureText(text, 0, text.length());
        final float textHeight = (fm.bottom - fm.top) + fm.leading;
        if (end - start < 0.5f) {
            return start;
        }

        if (textWidth > targetWidth || textHeight > targetHeight) {
            return findFitTextSize(text, textPaint, targetWidth, targetHeight, start, mid, metrics);
        }

        if (textWidth < targetWidth) {
            return findFitTextSize(text, textPaint, targetWidth, targetHeight, mid, end, metrics);
        }

        // Only a width exactly equal to the target ends the search early.
        return mid;
    }
}
