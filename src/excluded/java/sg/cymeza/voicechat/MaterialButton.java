/*
 * A text view that turns styled attributes into an optional start icon and into a
 * ShapeStyleHelper. The constructor uses the helper to build a white fill and a stroked outline,
 * both inset by four offsets, plus a separate mask shape, and wraps them with a ripple colour in a
 * MaterialBackgroundDrawable. While the helper exists and its hasChanged flag is clear, tint and
 * colour calls edit the helper's drawables. Once a different background is set, the flag flips and
 * those calls go to tintHelper instead. onMeasure recomputes iconOffset for gravity 2, and
 * updateIcon reapplies tint, size and offset to the icon.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;

public final class MaterialButton extends StyledTextView {
    /**
     * Gap in pixels between icon and text, passed to setCompoundDrawablePadding and subtracted in
     * the centring math of onMeasure.
     */
    public final int iconPadding;
    /**
     * Icon edge length in pixels; 0 means updateIcon uses the drawable's intrinsic width and
     * height.
     */
    public final int iconSize;
    public Drawable icon;
    public final int iconGravity;
    public final ColorStateList iconTint;
    public final PorterDuff.Mode iconTintMode;
    /**
     * Horizontal shift applied to the icon bounds; it stays 0 unless onMeasure centres the icon
     * for gravity 2.
     */
    public int iconOffset;

    /**
     * Null until the constructor assigns it, so any overridden method that runs before that point
     * sees hasMaterialBackground as false.
     */
    public final ShapeStyleHelper helper;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.xx);

        TypedArray attributes = ThemeUtils.obtainStyledAttributes(context, attrs, MaterialButtonStyles.ATTRS, R.attr.xx, R.style.rl);

        PorterDuff.Mode porterDuffMode;
        Drawable iconDrawable;

        iconPadding = attributes.getDimensionPixelSize(9, 0);
        porterDuffMode = PorterDuff.Mode.SRC_IN;

        // When attribute 12 is missing, -1 is passed to the parser, with SRC_IN as the fallback
        // argument.
        iconTintMode = ModeParser.parseTintMode(attributes.getInt(12, -1), porterDuffMode);

        iconTint = TintColorLoader.getColorStateList(getContext(), attributes, 11);

        Context dialogContext = getContext();

        // Prefer the resolved resource drawable; fall back to the raw attribute value.
        int iconResourceId;
        if (!attributes.hasValue(7) || (iconResourceId = attributes.getResourceId(7, 0)) == 0
                || (iconDrawable = ColorStateListResolver.getDrawable(dialogContext, iconResourceId)) == null) {
            // With no value at index 7, TypedArray.getDrawable returns null, so the button has no
            // icon.
            iconDrawable = attributes.getDrawable(7);
        }
        icon = iconDrawable;
        // Defaults to 1; only the value 2 triggers the icon centring in onMeasure.
        iconGravity = attributes.getInteger(8, 1);
        iconSize = attributes.getDimensionPixelSize(10, 0);
        helper = new ShapeStyleHelper(this);
        // The four offsets read here serve as the left, top, right and bottom insets in the order
        // radius, rightPadding, bottomPadding, topPadding, while leftPadding becomes the corner
        // radius of all three shapes.
        helper.radius = attributes.getDimensionPixelOffset(0, 0);
        helper.bottomPadding = attributes.getDimensionPixelOffset(1, 0);
        helper.rightPadding = attributes.getDimensionPixelOffset(2, 0);
        helper.topPadding = attributes.getDimensionPixelOffset(3, 0);
        helper.leftPadding = attributes.getDimensionPixelSize(6, 0);
        helper.strokeWidth = attributes.getDimensionPixelSize(15, 0);
        helper.tintMode = ModeParser.parseTintMode(attributes.getInt(5, -1), porterDuffMode);
        ShapeStyleHelper helper1 = helper;
        MaterialButton matButton = helper1.owner;
        helper1.tintList = TintColorLoader.getColorStateList(matButton.getContext(), attributes, 4);
        helper1.solidColorList = TintColorLoader.getColorStateList(matButton.getContext(), attributes, 14);
        helper1.strokeColorList = TintColorLoader.getColorStateList(matButton.getContext(), attributes, 13);
        // The helper's paint becomes a stroke of strokeWidth, coloured from solidColorList for the
        // current drawable state, or 0 (transparent) when that list is null.
        Paint strokePaint = helper1.paint;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(helper1.strokeWidth);
        ColorStateList stroke = helper1.solidColorList;
        strokePaint.setColor(stroke != null ? stroke.getColorForState(matButton.getDrawableState(), 0) : 0);

        WeakHashMap<View, ViewAnimatorCompat> animators = ViewCompat.animatorMap;
        ViewCompat.ViewCompatImpl viewCompat = (ViewCompat.ViewCompatImpl) null;

        // Padding is captured before the background is installed, because setting a background can
        // replace a view's padding; the insets are added back on top of these values afterwards.
        int paddingStart = viewCompat.getPaddingStart(matButton);
        int paddingTop = matButton.getPaddingTop();
        int paddingEnd = viewCompat.getPaddingEnd(matButton);
        int paddingBottom = matButton.getPaddingBottom();

        helper.normalDrawable = new GradientDrawable();
        // Adding 1e-5 keeps the corner radius above zero even when the attribute is 0; -1 is
        // opaque white, and applyTint runs only after this fill exists.
        helper.normalDrawable.setCornerRadius(helper.leftPadding + 1e-5f);
        helper.normalDrawable.setColor(-1);
        helper.applyTint();

        helper.pressedDrawable = new GradientDrawable();
        helper.pressedDrawable.setCornerRadius(helper.leftPadding + 1e-5f);
        // The outline layer has a transparent fill and draws only its stroke, stacked above the
        // white fill inside the LayerDrawable.
        helper.pressedDrawable.setColor(0);
        helper.pressedDrawable.setStroke(helper.strokeWidth, helper.solidColorList);

        int leftPad = helper.radius;
        int topPad = helper.rightPadding;
        int rightPad = helper.bottomPadding;
        int bottomPad = helper.topPadding;
        // Example: insets 4, 6, 4, 6 keep both layers 4 px in from the left and right edges and 6
        // px in from the top and bottom.
        InsetDrawable innerLayerDrawable = new InsetDrawable(
                new LayerDrawable(new Drawable[]{helper.normalDrawable, helper.pressedDrawable}), leftPad, topPad, rightPad, bottomPad);

        // A third white shape with the same radius goes to MaterialBackgroundDrawable together
        // with the ripple colour derived from strokeColorList; onLayout sizes it on API 21.
        helper.disabledDrawable = new GradientDrawable();
        helper.disabledDrawable.setCornerRadius(helper.leftPadding + 1e-5f);
        helper.disabledDrawable.setColor(-1);

        ColorStateList rippleColor = RippleColors.sanitizeRippleColor(helper.strokeColorList);

        GradientDrawable disabled = helper.disabledDrawable;

        MaterialBackgroundDrawable materialBackgroundDrawable =
                new MaterialBackgroundDrawable(rippleColor, innerLayerDrawable, disabled);

        // Bypasses this class's setBackgroundDrawable, which would see a drawable different from
        // the current background and set hasChanged, ending material mode during construction.
        matButton.setBackgroundDrawableDirect(materialBackgroundDrawable);

        // Example: a start padding of 16 with a left inset of 4 gives 20, so the text keeps its
        // original distance from the drawn shape rather than from the view edge.
        viewCompat.setPaddingRelative(matButton,
                paddingStart + helper.radius,
                paddingTop + helper.rightPadding,
                paddingEnd + helper.bottomPadding,
                paddingBottom + helper.topPadding);

        // Recycled only after the last attribute read, because a TypedArray must not be read once
        // recycled.
        attributes.recycle();
        setCompoundDrawablePadding(iconPadding);
        // Runs last so the icon receives tint, size and a zero offset after every field it reads
        // is set.
        updateIcon();
    }

    @Override
    public final ColorStateList getBackgroundTintList() {
        // While the material background is active, the helper's list is reported; otherwise the
        // value comes from tintHelper, or null when there is none.
        return hasMaterialBackground() ?
                helper.tintList :
                tintHelper != null ?
                        tintHelper.getSupportBackgroundTintList() :
                        null;
    }

    @Override
    public final PorterDuff.Mode getBackgroundTintMode() {
        return hasMaterialBackground() ?
                helper.tintMode :
                tintHelper != null ?
                        tintHelper.getSupportBackgroundTintMode() :
                        null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On API 21 only, each layout resizes the mask to the view minus the four insets; for
        // example, 200 by 48 with insets 4, 6, 4, 6 gives bounds (4, 6, 196, 42).
        if (Build.VERSION.SDK_INT == 21 && helper != null) {
            int height = bottom - top;
            int width = right - left;
            Drawable mask = helper.disabledDrawable;
            if (mask != null) {
                mask.setBounds(helper.radius, helper.rightPadding, width - helper.bottomPadding, height - helper.topPadding);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Gravity 2 centres icon and text together: half of the width left after text, both
        // paddings, icon and gap becomes the icon's shift.
        if (icon != null && iconGravity == 2) {
            String text = getText().toString();
            int textWidth = (int) getPaint().measureText(text);
            int iconWidth = iconSize;
            if (iconWidth == 0) {
                iconWidth = icon.getIntrinsicWidth();
            }

            int availableWidth = getMeasuredWidth() - textWidth;
            WeakHashMap<View, ViewAnimatorCompat> animators = ViewCompat.animatorMap;
            ViewCompat.ViewCompatImpl viewCompat = (ViewCompat.ViewCompatImpl) null;
            int paddingEnd = viewCompat.getPaddingEnd(this);
            int paddingStart = viewCompat.getPaddingStart(this);
            // Example: measured width 300, text 100, paddings 16 and 16, icon 24 and gap 8 give
            // (300 − 100 − 16 − 24 − 8 − 16) / 2 = 68.
            int offset = (availableWidth - paddingEnd - iconWidth - iconPadding - paddingStart) / 2;
            // Layout direction 1 is right to left, where the start side is on the right, so the
            // shift is negated.
            if (viewCompat.getLayoutDirection(this) == 1) {
                offset *= -1;
            }

            // updateIcon runs only when the offset changes, so measure passes that yield the same
            // value do not reset the compound drawables.
            if (iconOffset != offset) {
                iconOffset = offset;
                updateIcon();
            }
        }

    }

    @Override
    public final void setBackground(Drawable drawable) {
        // Routed through setBackgroundDrawable so the material-background check also covers this
        // entry point.
        setBackgroundDrawable(drawable);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // In material mode the colour replaces the white fill of the normal layer instead of
        // replacing the whole background.
        if (hasMaterialBackground()) {
            GradientDrawable normal = helper.normalDrawable;
            if (normal != null) {
                normal.setColor(color);
            }

        } else {
            super.setBackgroundColor(color);
        }

    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        if (hasMaterialBackground()) {
            // Setting the current background again only copies its state and keeps material mode.
            if (drawable == getBackground()) {
                getBackground().setState(drawable.getState());
                return;
            }

            Log.i("MaterialButton", "Setting a custom background is not supported.");
            // From here hasMaterialBackground returns false, so the two calls below take the
            // tintHelper branch and carry the helper's tint list and mode over to the new
            // background.
            helper.hasChanged = true;
            ColorStateList tintList = helper.tintList;

            helper.owner.applyBackgroundTintList(tintList);
            helper.owner.applyBackgroundTintMode(helper.tintMode);
        }

        super.setBackgroundDrawable(drawable);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        Drawable drawable = null;
        // A resource id of 0 passes null, which clears the background.
        if (resId != 0) {
            drawable = ColorStateListResolver.getDrawable(getContext(), resId);
        }

        setBackgroundDrawable(drawable);
    }

    @Override
    public final void setBackgroundTintList(ColorStateList tintList) {
        applyBackgroundTintList(tintList);
    }

    @Override
    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        applyBackgroundTintMode(tintMode);
    }

    public final void updateIcon() {
        Drawable current = icon;
        int width;
        int height;
        if (current != null) {
            // mutate gives the icon its own state, so tinting it leaves other drawables loaded
            // from the same resource unchanged.
            icon = current.mutate();
            icon.setTintList(iconTint);
            PorterDuff.Mode mode = iconTintMode;
            if (mode != null) {
                icon.setTintMode(mode);
            }

            // A non-zero iconSize makes the icon a square of that size; example: size 0, intrinsic
            // 24 by 24 and offset 68 give bounds (68, 0, 92, 24).
            height = iconSize;
            if (height != 0) {
                width = height;
            } else {
                width = icon.getIntrinsicWidth();
                height = icon.getIntrinsicHeight();
            }

            icon.setBounds(iconOffset, 0, width + iconOffset, height);
        }

        // Also runs when icon is null, which clears the start drawable.
        setCompoundDrawablesRelative(icon, null, null, null);
    }

    public final void applyBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (hasMaterialBackground()) {
            // Modes are compared by identity, and applyTint reruns only when a different value
            // arrives.
            if (helper.tintMode != tintMode) {
                helper.tintMode = tintMode;
                helper.applyTint();
            }

        } else if (helper != null) {
            BackgroundTintHelper backgroundHelper = tintHelper;
            if (backgroundHelper != null) {
                backgroundHelper.setSupportBackgroundTintMode(tintMode);
            }

        }
    }

    public final void applyBackgroundTintList(ColorStateList tintList) {
        if (hasMaterialBackground()) {
            // Lists are compared by reference, so an equal but distinct ColorStateList still
            // triggers applyTint.
            if (helper.tintList != tintList) {
                helper.tintList = tintList;
                helper.applyTint();
            }

        } else if (helper != null) {
            BackgroundTintHelper backgroundHelper = tintHelper;
            if (backgroundHelper != null) {
                backgroundHelper.setSupportBackgroundTintList(tintList);
            }

        }
    }

    public final boolean hasMaterialBackground() {
        // True only when the helper exists and setBackgroundDrawable has not yet received a
        // different drawable.
        ShapeStyleHelper styleHelper = helper;
        return styleHelper != null && !styleHelper.hasChanged;
    }

    // Sets the background without going through this class's override.
    private void setBackgroundDrawableDirect(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }
}
