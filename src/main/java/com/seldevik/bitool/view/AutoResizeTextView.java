/*
 * Shrinks a TextView's text size during layout until the laid-out text fits inside the compound
 * padding, and as a last resort cuts the text and appends an ellipsis. Size and text changes only
 * set needsResize, and onLayout does the measuring on the next pass by building a StaticLayout at
 * each candidate size. originalTextSize is the size callers asked for; it is restored whenever the
 * text changes, so each new text starts shrinking from full size.
 */
package com.seldevik.bitool.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
    /**
     * Size in pixels last requested through setTextSize; onLayout shrinks from this value without
     * overwriting it.
     */
    public float originalTextSize;
    /**
     * When positive, caps the starting size; onTextChanged sets it to originalTextSize.
     */
    public float maxTextSize;
    public final float minTextSize = 1.0F;
    public float lineSpacingMultiplier = 1.0F;
    public float lineSpacingExtra;
    /**
     * Set on a size or text change and cleared after a resize, so layout passes with no change and
     * no flag skip the measuring.
     */
    public boolean needsResize;
    public final boolean ellipsizeOnOverflow = true;
    public final boolean autoResizeEnabled = true;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.originalTextSize = this.getTextSize();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || this.needsResize) {
            int availableWidth = right - left - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            int availableHeight = bottom - top - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
            CharSequence text;
            float textSize;
            TextPaint sizedPaint;
            StaticLayout layout;
            CharSequence lineText;
            int height;
            TextPaint ellipsizePaint;
            // Nothing is resized for empty text, a non-positive area or a zero original size, and
            // needsResize then stays set.
            if (this.autoResizeEnabled && (text = this.getText()) != null && text.length() != 0 && availableHeight > 0 && availableWidth > 0 && this.originalTextSize != 0.0F) {
                if (this.getTransformationMethod() != null) {
                    // Measures the transformed text, so the fit matches what is actually
                    // displayed.
                    text = this.getTransformationMethod().getTransformation(text, this);
                }

                TextPaint paint = this.getPaint();
                paint.getTextSize();
                textSize = this.originalTextSize;
                if (this.maxTextSize > 0.0F) {
                    textSize = Math.min(this.originalTextSize, this.maxTextSize);
                }

                sizedPaint = new TextPaint(paint);
                sizedPaint.setTextSize(textSize);
                layout = new StaticLayout(text, sizedPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true);

                // Shrink the text in steps of 2px until it fits or reaches the minimum size
                for (height = layout.getHeight(); height > availableHeight && textSize > this.minTextSize; height = layout.getHeight()) {
                    // Clamped at minTextSize: from 30px the steps are 28, 26, 24 until the layout
                    // fits, and from 2.5px the next step is max(0.5, 1), which is 1px.
                    textSize = Math.max(textSize - 2.0F, this.minTextSize);
                    TextPaint resizedPaint = new TextPaint(paint);
                    resizedPaint.setTextSize(textSize);
                    layout = new StaticLayout(text, resizedPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
                }

                // The text is cut only when even the minimum size overflows; ellipsizePaint copies
                // the view's paint, so these line measurements use that paint's current size, not
                // the minimum just reached.
                if (this.ellipsizeOnOverflow && textSize == this.minTextSize && height > availableHeight) {
                    ellipsizePaint = new TextPaint(paint);
                    layout = new StaticLayout(text, ellipsizePaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
                    if (layout.getLineCount() > 0) {
                        int lineForVertical = layout.getLineForVertical(availableHeight);
                        String newText;
                        int lastLine;
                        if ((lastLine = lineForVertical - 1) < 0) {
                            newText = "";
                        } else {
                            int lineStart = layout.getLineStart(lastLine);
                            int lineEnd = layout.getLineEnd(lastLine);
                            float lineWidth = layout.getLineWidth(lastLine);
                            float ellipsisWidth = paint.measureText("...");
                            boolean tooWide = false;

                            // Each pass measures the current range and then drops one character,
                            // until that width plus the width of "..." fits the available width.
                            while (true) {
                                tooWide = availableWidth < lineWidth + ellipsisWidth;
                                if (!tooWide) {
                                    break;
                                }

                                lineText = text.subSequence(lineStart, lineEnd);
                                lineWidth = paint.measureText(lineText.toString());
                                --lineEnd;
                            }

                            if (lineEnd == -1) {
                                Log.e("mark", "layout.getLineEnd = -1, lastLine=" + lastLine + ", text=" + text);
                            }

                            newText = text.subSequence(0, lineEnd) + "...";
                        }

                        // setText runs onTextChanged, which resets the size and sets needsResize,
                        // so the shrunk size and the cleared flag are applied only after it.
                        this.setText(newText);
                    }
                }

                // Unit 0 is px. This bypasses the override below, so originalTextSize keeps
                // the full size.
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
                this.needsResize = false;
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width != oldWidth || height != oldHeight) {
            this.needsResize = true;
        }

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        this.needsResize = true;
        // The guard skips the reset while originalTextSize is still 0, which is the case before
        // the constructor records it.
        if (this.originalTextSize > 0.0F) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
            this.maxTextSize = this.originalTextSize;
        }

    }

    @Override
    public final void setTextSize(float size) {
        super.setTextSize(size);
        // Records the resulting size in pixels, whatever unit was passed, as the size to shrink
        // from.
        this.originalTextSize = this.getTextSize();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        this.originalTextSize = this.getTextSize();
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }
}
