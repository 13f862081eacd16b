/*
 * Resizes and tints the four compound drawables of a text view, and sends a touch on a drawable's
 * edge region to a per-side click listener. Sizes and tints come from styled attributes in init
 * and are kept in four-slot arrays indexed 0 start/left, 1 top, 2 end/right, 3 bottom. Every
 * compound-drawable setter is overridden to pass the drawables through changeCompoundSize before
 * the superclass stores them. The public size and tint setters therefore only update the arrays
 * and then re-set the current drawables. A call that reaches changeCompoundSize before the
 * constructor has built the arrays returns early, because drawableSizeConfig is still null.
 */
package sg.ixvalin.live.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import sg.cymeza.voicechat.AttributeStyleable;

public class DrawableSizeTextView extends AppCompatTextView {

    /**
     * A non-positive size means no override, because changeCompoundSize only applies width or
     * height values greater than zero.
     */
    public static final int DEFAULT_COMPOUND_DRAWABLE_SIZE = -1;

    /**
     * Fallback color when a tint attribute is absent; whether any tint is applied depends on the
     * flags, not on this value.
     */
    public static final int DEFAULT_COMPOUND_DRAWABLE_TINT = 0;

    /**
     * Applied to every non-null slot when hasSetTint is true; a per-side tint set through
     * hasSetTintFlags is applied afterwards and wins.
     */
    private int compoundDrawableTint;

    private boolean hasSetTint;

    /**
     * Per-side flags that enable drawableTints[i] for the slot with the same index.
     */
    private Boolean[] hasSetTintFlags;

    private int[] drawableTints;

    /**
     * Set at the end of init; modifyDrawableSizeConfig ignores calls made before that point.
     */
    private boolean hasInitCalled;

    /**
     * Listener per slot; a null entry means touches on that side fall through to the superclass.
     */
    private View.OnClickListener[] drawableClickListeners;

    /**
     * Pixel (width, height) per slot; init fills all four slots, and later setters replace whole
     * pairs.
     */
    private Pair<Integer, Integer>[] drawableSizeConfig;

    public DrawableSizeTextView(Context context) {

        this(context, null);

    }

    public DrawableSizeTextView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // The arrays must exist before init, because init writes into them and the setters it
        // triggers read them.
        hasSetTintFlags = new Boolean[] { false, false, false, false };
        drawableTints = new int[] { DEFAULT_COMPOUND_DRAWABLE_TINT,
                DEFAULT_COMPOUND_DRAWABLE_TINT, DEFAULT_COMPOUND_DRAWABLE_TINT,
                DEFAULT_COMPOUND_DRAWABLE_TINT };
        drawableClickListeners = new View.OnClickListener[] { null, null, null, null };
        drawableSizeConfig = new Pair[] { null, null, null, null };

        init(context, attrs);
    }

    /**
     * Scales each non-null drawable's bounds in place while keeping its current aspect ratio
     * (ratio = height / width). The width is applied first and the height is derived from it; a
     * positive height is then applied and the width is re-derived, so the height wins when both
     * are set. Example: bounds 48x24 (ratio 0.5) with config (32, -1) gives 32x16; with config
     * (32, 40) it gives 80x40. The left and top edges are kept.
     */
    private void changeCompoundSize(Drawable[] compoundDrawables) {

        if (compoundDrawables == null || drawableSizeConfig == null) {

            return;

        }

        int i = 0;

        do {

            if (compoundDrawables[i] != null) {

                Pair<Integer, Integer> sizes = drawableSizeConfig[i];

                if (sizes == null) {

                    // A slot that has a drawable but no config ends the whole loop, so later slots
                    // are neither resized nor tinted.
                    return;

                }

                if ((sizes.first) > 0 || (sizes.second) > 0) {

                    int width = sizes.first, height = sizes.second;
                    Rect currentBounds = compoundDrawables[i].getBounds();
                    float ratio = (float) currentBounds.height() / currentBounds.width();
                    float finalWidth = currentBounds.width(), finalHeight = currentBounds.height();

                    if (width > 0) {

                        finalWidth = (float) width;
                        finalHeight = finalWidth * ratio;

                    }

                    if (height > 0) {

                        finalHeight = (float) height;
                        finalWidth = finalHeight / ratio;

                    }

                    currentBounds.right = currentBounds.left + Math.round(finalWidth);
                    currentBounds.bottom = currentBounds.top + Math.round(finalHeight);
                    compoundDrawables[i].setBounds(currentBounds);

                }

                // mutate() gives the drawable its own state, so the tint does not spread to other
                // drawables that share its constant state.
                if (hasSetTint) {

                    compoundDrawables[i].mutate().setTint(compoundDrawableTint);

                }

                // Runs after the shared tint, so a per-side color overrides the view-wide one for
                // this slot.
                if (hasSetTintFlags[i]) {

                    compoundDrawables[i].mutate().setTint(drawableTints[i]);

                }

            }

            i++;

        } while (i < 4);

    }

    /**
     * Uses the current bounds when they are positive, otherwise the intrinsic height; returns 0
     * for null. The intrinsic value can be -1 for drawables with no intrinsic size.
     */
    private int getDrawableHeight(@Nullable Drawable drawable) {

        if (drawable != null) {

            int height = drawable.getBounds().height();

            if (height <= 0) {

                return drawable.getIntrinsicHeight();

            }

            return height;

        }

        return 0;

    }

    /**
     * Same rule as getDrawableHeight, applied to the width.
     */
    private int getDrawableWidth(@Nullable Drawable drawable) {

        if (drawable != null) {

            int width = drawable.getBounds().width();

            if (width <= 0) {

                return drawable.getIntrinsicWidth();

            }

            return width;

        }

        return 0;

    }

    /**
     * Merges slots by position, so slot 0 may hold either the left or the start drawable, and slot
     * 2 either right or end.
     */
    private Drawable[] getDrawables() {

        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable[] finalDrawables = new Drawable[4];
        Drawable[] relativeDrawables = getCompoundDrawablesRelative();
        int i = 0;

        // Absolute drawables win; relative ones fill the empty slots
        do {
            if ((finalDrawables[i] = compoundDrawables[i]) == null) {
                finalDrawables[i] = relativeDrawables[i];
            }

            i++;

        } while (i < 4);

        return finalDrawables;
    }

    /**
     * The numeric indices address AttributeStyleable.DRAWABLE_SIZE_TEXT_VIEW. For each slot the
     * code reads a tint flag, a tint color, a width and a height. A missing per-side size falls
     * back to the view-wide width (14) or height (6), which themselves fall back to -1.
     */
    private void init(Context context, AttributeSet attrs) {

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AttributeStyleable.DRAWABLE_SIZE_TEXT_VIEW);
        int defaultCompoundsWidth = styledAttrs.getDimensionPixelSize(14,
                DEFAULT_COMPOUND_DRAWABLE_SIZE);
        int defaultCompoundsHeight = styledAttrs.getDimensionPixelSize(6,
                DEFAULT_COMPOUND_DRAWABLE_SIZE);
        int width, height;

        this.hasSetTint = styledAttrs.hasValue(10);
        this.compoundDrawableTint = styledAttrs.getColor(10, DEFAULT_COMPOUND_DRAWABLE_TINT);
        this.hasSetTintFlags[0] = styledAttrs.hasValue(8);
        this.drawableTints[0] = styledAttrs.getColor(8, DEFAULT_COMPOUND_DRAWABLE_TINT);
        width = parseCustomAttrSize(styledAttrs, 9, defaultCompoundsWidth);
        height = parseCustomAttrSize(styledAttrs, 7, defaultCompoundsHeight);
        this.drawableSizeConfig[0] = Pair.create(width, height);

        this.hasSetTintFlags[1] = styledAttrs.hasValue(12);
        this.drawableTints[1] = styledAttrs.getColor(12, DEFAULT_COMPOUND_DRAWABLE_TINT);
        width = parseCustomAttrSize(styledAttrs, 13, defaultCompoundsWidth);
        height = parseCustomAttrSize(styledAttrs, 11, defaultCompoundsHeight);
        this.drawableSizeConfig[1] = Pair.create(width, height);

        this.hasSetTintFlags[2] = styledAttrs.hasValue(4);
        this.drawableTints[2] = styledAttrs.getColor(4, DEFAULT_COMPOUND_DRAWABLE_TINT);
        width = parseCustomAttrSize(styledAttrs, 5, defaultCompoundsWidth);
        height = parseCustomAttrSize(styledAttrs, 3, defaultCompoundsHeight);
        this.drawableSizeConfig[2] = Pair.create(width, height);

        this.hasSetTintFlags[3] = styledAttrs.hasValue(1);
        this.drawableTints[3] = styledAttrs.getColor(1, DEFAULT_COMPOUND_DRAWABLE_TINT);
        width = parseCustomAttrSize(styledAttrs, 2, defaultCompoundsWidth);
        height = parseCustomAttrSize(styledAttrs, 0, defaultCompoundsHeight);
        this.drawableSizeConfig[3] = Pair.create(width, height);

        // Recycled before the re-set calls below, which do not need the typed array.
        styledAttrs.recycle();
        this.hasInitCalled = true;
        // The drawables the superclass already holds are set again so they now pass through
        // changeCompoundSize with the loaded config. The relative setter is used when start or end
        // is present so those stay direction-aware; otherwise the merged absolute drawables are
        // used.
        Drawable[] relatives = getCompoundDrawablesRelative();
        if (relatives[0] != null || relatives[2] != null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(relatives[0], relatives[1],
                    relatives[2], relatives[3]);
        } else {
            Drawable[] compounds = getDrawables();
            setCompoundDrawablesWithIntrinsicBounds(compounds[0], compounds[1],
                    compounds[2], compounds[3]);
        }

    }

    /**
     * Replaces the slot's config with the drawable's measured size, keeping the old config values
     * only where a measured dimension is non-positive. Example: bounds that are still empty and an
     * intrinsic size of 24x24 store (24, 24); an intrinsic size of -1 keeps the old value.
     */
    private void modifyDrawableSizeConfig(int position, @Nullable Drawable drawable) {

        if (!hasInitCalled || drawable == null) {

            return;

        }

        int width = getDrawableWidth(drawable);
        int height = getDrawableHeight(drawable);
        Pair<Integer, Integer> sizeConfig = drawableSizeConfig[position];

        if (sizeConfig != null) {

            int defaultWidth = sizeConfig.first, defaultHeight = sizeConfig.second;

            if (width <= 0) {

                width = defaultWidth;

            }

            if (height <= 0) {

                height = defaultHeight;

            }

        }

        drawableSizeConfig[position] = Pair.create(width, height);

    }

    /**
     * A present attribute gives its own pixel size; an absent one gives the view-wide fallback.
     */
    private int parseCustomAttrSize(TypedArray typedArray, int index, int fallbackSize) {
        if (typedArray.hasValue(index)) {
            return typedArray
                    .getDimensionPixelSize(index, DEFAULT_COMPOUND_DRAWABLE_SIZE);
        }

        return fallbackSize;
    }

    /**
     * Re-sets through the absolute setter, whose override runs changeCompoundSize a second time.
     * Rescaling the already scaled bounds gives the same target size, apart from rounding, because
     * the configured dimensions are absolute.
     */
    private void setSingleCompoundDrawableSize(int position, int finalWidth, int finalHeight) {

        drawableSizeConfig[position] = Pair.create(finalWidth, finalHeight);
        Drawable[] compoundDrawables = getDrawables();
        changeCompoundSize(compoundDrawables);

        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

    }

    /**
     * A null listener is ignored, so an existing listener for that slot stays in place.
     */
    private void setSingleDrawable(int index, @Nullable View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.drawableClickListeners[index] = onClickListener;
        }
    }

    public int getCompoundDrawableTint() {

        return this.compoundDrawableTint;

    }

    /**
     * Only ACTION_DOWN is checked, and the slots are tested in the order 0 to 3. The first hit
     * calls its listener and consumes the event. Each zone is measured from the view's own edges
     * using the drawable's bounds size. Example: a 300 px wide view with a 48 px end drawable
     * triggers slot 2 for x >= 252. Other actions, and touches that miss every zone, go to the
     * superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            Drawable[] compoundDrawables = getDrawables();

            if (drawableClickListeners[0] != null && compoundDrawables[0] != null
                    && event.getX() <= compoundDrawables[0].getBounds().width()) {

                drawableClickListeners[0].onClick(this);

                return true;

            }

            if (drawableClickListeners[1] != null && compoundDrawables[1] != null
                    && event.getY() <= (compoundDrawables[1].getBounds().height())) {

                drawableClickListeners[1].onClick(this);

                return true;

            }

            if (drawableClickListeners[2] != null && compoundDrawables[2] != null
                    && event.getX() >= (this.getWidth()
                            - compoundDrawables[2].getBounds().width())) {

                drawableClickListeners[2].onClick(this);

                return true;

            }

            if (drawableClickListeners[3] != null && compoundDrawables[3] != null
                    && event.getY() >= (this.getHeight()
                            - compoundDrawables[3].getBounds().height())) {

                drawableClickListeners[3].onClick(this);

                return true;

            }
        }

        return super.onTouchEvent(event);

    }

    /**
     * Slot 3 is the bottom drawable, the same slot tested by the bottom touch zone.
     */
    public void setCompoundDrawableBottomSize(int finalWidth, int finalHeight) {

        setSingleCompoundDrawableSize(3, finalWidth, finalHeight);

    }

    public void setCompoundDrawableBottomTint(int compoundDrawableTint) {

        // The flag makes changeCompoundSize apply this color after the view-wide tint.
        this.hasSetTintFlags[3] = true;
        this.drawableTints[3] = compoundDrawableTint;
        Drawable[] drawables = getDrawables();
        changeCompoundSize(drawables);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2],
                drawables[3]);

    }

    /**
     * Keeps each slot's width and replaces its height. A positive height wins in
     * changeCompoundSize, so the width is then derived from the aspect ratio. Reading .first
     * relies on init having filled every slot.
     */
    public void setCompoundDrawableHeight(int size) {

        int i = 0;

        while (i < drawableSizeConfig.length) {

            Integer width = drawableSizeConfig[i].first;
            drawableSizeConfig[i] = Pair.create(width, size);

            i++;
        }

        Drawable[] compoundDrawables = getDrawables();
        changeCompoundSize(compoundDrawables);
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

    }

    public void setCompoundDrawableLeftTint(int compoundDrawableTint) {

        // Slot 0 is shared by the left and start drawables after getDrawables merges them.
        this.hasSetTintFlags[0] = true;
        this.drawableTints[0] = compoundDrawableTint;
        Drawable[] drawables = getDrawables();
        changeCompoundSize(drawables);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2],
                drawables[3]);

    }

    /**
     * Slot 2, which is also the slot for the end drawable and the right-edge touch zone.
     */
    public void setCompoundDrawableRightSize(int finalWidth, int finalHeight) {
        setSingleCompoundDrawableSize(2, finalWidth, finalHeight);

    }

    public void setCompoundDrawableRightTint(int compoundDrawableTint) {
        // Re-applies every slot, not only the right one, because changeCompoundSize always walks
        // all four.
        this.hasSetTintFlags[2] = true;
        this.drawableTints[2] = compoundDrawableTint;
        Drawable[] drawables = getDrawables();
        changeCompoundSize(drawables);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2],
                drawables[3]);

    }

    /**
     * Sets both dimensions to size, but the height pass wins. Example: a 48x24 drawable with size
     * 32 becomes 64x32, not 32x32.
     */
    public void setCompoundDrawableSize(int size) {
        int i = 0;

        while (i < drawableSizeConfig.length) {

            drawableSizeConfig[i] = Pair.create(size, size);

            i++;
        }

        Drawable[] compoundDrawables = getDrawables();
        changeCompoundSize(compoundDrawables);

        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    /**
     * Slot 0, shared with the left drawable.
     */
    public void setCompoundDrawableStartSize(int finalWidth, int finalHeight) {
        setSingleCompoundDrawableSize(0, finalWidth, finalHeight);
    }

    /**
     * Per-side tints set earlier still override this color in their slots.
     */
    public void setCompoundDrawableTint(int compoundDrawableTint) {
        this.hasSetTint = true;
        this.compoundDrawableTint = compoundDrawableTint;

        Drawable[] drawables = getDrawables();
        changeCompoundSize(drawables);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2],
                drawables[3]);
    }

    /**
     * Slot 1 is the top drawable.
     */
    public void setCompoundDrawableTopSize(int finalWidth, int finalHeight) {

        setSingleCompoundDrawableSize(1, finalWidth, finalHeight);

    }

    public void setCompoundDrawableTopTint(int compoundDrawableTint) {

        // Same flow as the other per-side tint setters, for slot 1.
        this.hasSetTintFlags[1] = true;
        this.drawableTints[1] = compoundDrawableTint;
        Drawable[] drawables = getDrawables();
        changeCompoundSize(drawables);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2],
                drawables[3]);

    }

    /**
     * Keeps each slot's height; if that height is positive it still overrides the new width in
     * changeCompoundSize.
     */
    public void setCompoundDrawableWidth(int width) {

        int i = 0;

        while (i < drawableSizeConfig.length) {

            Integer height = drawableSizeConfig[i].second;
            drawableSizeConfig[i] = Pair.create(width, height);

            i++;
        }

        Drawable[] compoundDrawables = getDrawables();
        changeCompoundSize(compoundDrawables);
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
            @Nullable Drawable right, @Nullable Drawable bottom) {
        // The given drawable objects are resized and tinted in place before the superclass stores
        // them.
        Drawable[] drawables = new Drawable[] { left, top, right, bottom };
        changeCompoundSize(drawables);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top,
            @Nullable Drawable end, @Nullable Drawable bottom) {
        // The relative order start, top, end, bottom maps onto the same slot indices as left, top,
        // right, bottom.
        Drawable[] drawables = new Drawable[] { start, top, end, bottom };
        changeCompoundSize(drawables);
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start,
            @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        // Reached from init whenever a start or end drawable exists.
        Drawable[] drawables = new Drawable[] { start, top, end, bottom };
        changeCompoundSize(drawables);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left,
            @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Also the path taken by every public size and tint setter, and by init when no start or
        // end drawable exists.
        Drawable[] drawables = new Drawable[] { left, top, right, bottom };
        changeCompoundSize(drawables);
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }

    /**
     * Returns this so listener setters can be chained.
     */
    public DrawableSizeTextView setDrawableBottomClickListener(@Nullable View.OnClickListener onClickListener) {
        setSingleDrawable(3, onClickListener);
        return this;
    }

    public DrawableSizeTextView setDrawableEndClickListener(
            @Nullable View.OnClickListener onClickListener) {
        // Slot 2 matches the right-edge touch zone in onTouchEvent.
        setSingleDrawable(2, onClickListener);
        return this;
    }

    public DrawableSizeTextView setDrawableStartClickListener(
            @Nullable View.OnClickListener onClickListener) {
        // Slot 0 matches the left-edge touch zone in onTouchEvent.
        setSingleDrawable(0, onClickListener);
        return this;
    }

    public DrawableSizeTextView setDrawableTopClickListener(@Nullable View.OnClickListener onClickListener) {
        // Slot 1 matches the top-edge touch zone in onTouchEvent.
        setSingleDrawable(1, onClickListener);
        return this;
    }

}
