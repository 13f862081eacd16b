/*
 * Reads tick-mark and tint attributes for a SeekBar and paints the tick marks along its track.
 * loadFromAttributes puts any thumb drawable straight on the SeekBar, stores the tick-mark
 * drawable in the thumb field, and records the tint list and mode along with flags saying each was
 * given. applyTint then tints the stored drawable, and drawTickMarks paints it once per step.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;
import androidx.core.view.ViewCompat;

public final class SeekBarThumbHelper extends SeekBarHelper {
    public final SeekBar seekBar;
    /**
     * Holds the tick-mark drawable from attribute index 1, not the SeekBar's own thumb; when it is
     * null, nothing is drawn.
     */
    public Drawable thumb;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * Each flag is set only when its attribute was present, so otherwise applyTint leaves the
     * drawable's own tint alone.
     */
    public boolean hasTintList;
    public boolean hasTintMode;

    public SeekBarThumbHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    public final void drawTickMarks(Canvas canvas) {
        Drawable drawable = this.thumb;
        if (drawable != null) {
            SeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // A max of 1 or less draws no marks.
            if (max > 1) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // The bounds center the drawable on the origin; a negative intrinsic size, which a
                // drawable reports when it has none, gives a 2×2 box instead.
                if (intrinsicWidth >= 0) {
                    intrinsicWidth /= 2;
                } else {
                    intrinsicWidth = 1;
                }
                if (intrinsicHeight >= 0) {
                    intrinsicHeight /= 2;
                } else {
                    intrinsicHeight = 1;
                }
                drawable.setBounds(-intrinsicWidth, -intrinsicHeight, intrinsicWidth, intrinsicHeight);
                // Spacing is the padded track width split into max steps: a 200-pixel track with
                // max 4 gives 50 pixels.
                float width = (float) ((seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight()) / max;
                int save = canvas.save();
                canvas.translate((float) seekBar.getPaddingLeft(), (float) (seekBar.getHeight() / 2));
                int i = 0;
                while (true) {
                    drawable.draw(canvas);
                    canvas.translate(width, 0.0f);
                    // The loop draws max + 1 marks, so max 4 gives five marks at 0, 50, 100, 150
                    // and 200 before restoreToCount undoes the translations.
                    if (i != max) {
                        i++;
                    } else {
                        canvas.restoreToCount(save);
                        return;
                    }
                }
            }
        }
    }

    public final void applyTint() {
        Drawable drawable = this.thumb;
        if (drawable != null && (this.hasTintList || this.hasTintMode)) {
            // mutate keeps the tint from reaching drawables that share this one's constant state;
            // the wrapped result replaces the field.
            drawable = DrawableCompatHelper.wrapForLayoutDirection(drawable.mutate());
            this.thumb = drawable;
            if (this.hasTintList) {
                drawable.setTintList(this.tintList);
            }
            if (this.hasTintMode) {
                drawable = this.thumb;
                drawable.setTintMode(this.tintMode);
            }
            Drawable drawable2 = this.thumb;
            if (drawable2.isStateful()) {
                drawable = this.thumb;
                drawable.setState(this.seekBar.getDrawableState());
            }
        }
    }

    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        super.loadFromAttributes(attributeSet, i);
        SeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] iArr = ResourceIds.styleable;
        TypedArrayWrapper obtainStyledAttributes = TypedArrayWrapper.obtain(context, attributeSet, iArr, i, 0);
        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), iArr, attributeSet, obtainStyledAttributes.wrapped, i);
        Drawable thumbDrawable = obtainStyledAttributes.getThumbDrawable(0);
        if (thumbDrawable != null) {
            this.seekBar.setThumb(thumbDrawable);
        }
        thumbDrawable = obtainStyledAttributes.getTickMarkDrawable(1);
        Drawable drawable = this.thumb;
        // Clearing the old drawable's callback stops it from invalidating the seek bar once it has
        // been replaced.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.thumb = thumbDrawable;
        if (thumbDrawable != null) {
            thumbDrawable.setCallback(this.seekBar);
            DrawableCompatHelper.setLayoutDirection2(ViewCompat.Api.getLayoutDirection(this.seekBar), thumbDrawable);
            if (thumbDrawable.isStateful()) {
                thumbDrawable.setState(this.seekBar.getDrawableState());
            }
            // This first call still uses the tint values from before this load; the call after
            // recycle applies the ones read below.
            applyTint();
        }
        this.seekBar.invalidate();
        TypedArray unwrap = obtainStyledAttributes.wrapped;
        if (unwrap.hasValue(3)) {
            this.tintMode = DrawableTintUtils.parseTintMode(unwrap.getInt(3, -1), this.tintMode);
            this.hasTintMode = true;
        }
        if (unwrap.hasValue(2)) {
            this.tintList = obtainStyledAttributes.getColorStateList(2);
            this.hasTintList = true;
        }
        obtainStyledAttributes.recycle();
        applyTint();
    }
}
