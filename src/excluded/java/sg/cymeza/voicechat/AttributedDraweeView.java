package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AttributedDraweeView extends DraweeViewBase<DraweeHierarchy>
{
    public AttributedDraweeView(final Context context) {
        super(context);
    }
    
    /**
     * Only this constructor applies XML attributes. The one- and three-argument constructors leave
     * the hierarchy untouched.
     */
    public AttributedDraweeView(final Context context, final AttributeSet set) {
        super(context, set);
        this.applyAttributes(context, set);
    }
    
    public AttributedDraweeView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    /**
     * Starts from fixed defaults, overrides them with whichever styled attributes are present,
     * then installs one new hierarchy.
     */
    public final void applyAttributes(final Context context, final AttributeSet set) {
        TraceHelper.isTracing();
        TraceHelper.isTracing();
        final Resources resources = context.getResources();
        final DraweeHierarchyParams draweeHierarchyParams = new DraweeHierarchyParams();
        draweeHierarchyParams.resources = resources;
        // The default fade is 300 and the default aspect ratio is 0; both stay unless the
        // attributes override them.
        draweeHierarchyParams.fadeDuration = 300;
        draweeHierarchyParams.aspectRatio = 0.0f;
        draweeHierarchyParams.progressBarBackground = null;
        final ScaleTypeHolder.CenterInside centerInside = DraweeHierarchyParams.placeholderScaleType;
        draweeHierarchyParams.progressBarScale = centerInside;
        draweeHierarchyParams.progressBarImage = null;
        draweeHierarchyParams.actualImageScale = centerInside;
        draweeHierarchyParams.placeholderImage = null;
        draweeHierarchyParams.placeholderScale = centerInside;
        draweeHierarchyParams.failureImage = null;
        draweeHierarchyParams.failureScale = centerInside;
        draweeHierarchyParams.retryScale = DraweeHierarchyParams.failureScaleType;
        draweeHierarchyParams.retryImage = null;
        draweeHierarchyParams.overlays = null;
        draweeHierarchyParams.pressedStateOverlay = null;
        draweeHierarchyParams.roundingParams = null;
        // A rotation period of 0 means no spinner and a radius of 0 means no per-corner rounding.
        // All four corners start as rounded.
        int rotationPeriod = 0;
        int cornerRadius = 0;
        boolean topLeft = true;
        boolean topRight = true;
        boolean bottomRight = true;
        boolean bottomLeft = true;
        // With no attribute set every default above is kept, and no rounding radius is applied.
        if (set != null) {
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, AttrIds2.GenericDraweeHierarchy);
            boolean roundTopLeft = true;
            boolean roundTopStart = true;
            boolean roundTopRight = true;
            boolean roundTopEnd = true;
            boolean roundBottomRight = true;
            boolean roundBottomEnd = true;
            boolean roundBottomLeft = true;
            boolean roundBottomStart = true;
            boolean isRtl;
            try {
                final int indexCount = obtainStyledAttributes.getIndexCount();
                // Only attributes actually present are visited. Each index is a position in
                // AttrIds2.GenericDraweeHierarchy, so reordering that array changes which field
                // each branch sets.
                for (int j = 0; j < indexCount; j++) {
                    final int index = obtainStyledAttributes.getIndex(j);
                    if (index == 0) {
                        draweeHierarchyParams.retryScale = DraweeAttributeHelper.parseScaleType(obtainStyledAttributes, index);
                    }
                    else if (index == 6) {
                        draweeHierarchyParams.progressBarBackground = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                    }
                    else if (index == 8) {
                        final Drawable drawableFromAttr = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                        if (drawableFromAttr == null) {
                            draweeHierarchyParams.pressedStateOverlay = null;
                        }
                        else {
                            final StateListDrawable pressedStateOverlay = new StateListDrawable();
                            // The overlay is registered for a single state, so it draws only while
                            // the view is in that state.
                            pressedStateOverlay.addState(new int[] { 16842919 }, drawableFromAttr);
                            draweeHierarchyParams.pressedStateOverlay = pressedStateOverlay;
                        }
                    }
                    else if (index == 10) {
                        draweeHierarchyParams.failureImage = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                    }
                    else if (index == 2) {
                        draweeHierarchyParams.fadeDuration = obtainStyledAttributes.getInt(index, 0);
                    }
                    else if (index == 29) {
                        draweeHierarchyParams.aspectRatio = obtainStyledAttributes.getFloat(index, 0.0f);
                    }
                    else if (index == 7) {
                        draweeHierarchyParams.progressBarScale = DraweeAttributeHelper.parseScaleType(obtainStyledAttributes, index);
                    }
                    else if (index == 12) {
                        draweeHierarchyParams.progressBarImage = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                    }
                    else if (index == 13) {
                        draweeHierarchyParams.actualImageScale = DraweeAttributeHelper.parseScaleType(obtainStyledAttributes, index);
                    }
                    else if (index == 3) {
                        draweeHierarchyParams.placeholderImage = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                    }
                    else if (index == 4) {
                        draweeHierarchyParams.placeholderScale = DraweeAttributeHelper.parseScaleType(obtainStyledAttributes, index);
                    }
                    else if (index == 11) {
                        draweeHierarchyParams.failureScale = DraweeAttributeHelper.parseScaleType(obtainStyledAttributes, index);
                    }
                    else if (index == 9) {
                        // This value is used only if a failure image exists and the period is
                        // positive.
                        rotationPeriod = obtainStyledAttributes.getInteger(index, rotationPeriod);
                    }
                    else if (index == 1) {
                        draweeHierarchyParams.retryImage = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                    }
                    else if (index == 5) {
                        final Drawable drawableFromAttr2 = DraweeAttributeHelper.getDrawableFromAttr(context, obtainStyledAttributes, index);
                        if (drawableFromAttr2 == null) {
                            draweeHierarchyParams.overlays = null;
                        }
                        else {
                            draweeHierarchyParams.overlays = Arrays.asList(drawableFromAttr2);
                        }
                    }
                    else if (index == 14) {
                        DraweeAttributeHelper.getRoundingParams(draweeHierarchyParams).y = obtainStyledAttributes.getBoolean(index, false);
                    }
                    else if (index == 24) {
                        // The radius is read in pixels. It applies only to corners whose flags
                        // survive the checks below.
                        cornerRadius = obtainStyledAttributes.getDimensionPixelSize(index, cornerRadius);
                    }
                    else if (index == 20) {
                        // Each physical corner ends up rounded only if both its left/right flag
                        // and its start/end flag stay true.
                        roundTopLeft = obtainStyledAttributes.getBoolean(index, roundTopLeft);
                    }
                    else if (index == 21) {
                        roundTopRight = obtainStyledAttributes.getBoolean(index, roundTopRight);
                    }
                    else if (index == 16) {
                        roundBottomLeft = obtainStyledAttributes.getBoolean(index, roundBottomLeft);
                    }
                    else if (index == 17) {
                        roundBottomRight = obtainStyledAttributes.getBoolean(index, roundBottomRight);
                    }
                    else if (index == 22) {
                        roundTopStart = obtainStyledAttributes.getBoolean(index, roundTopStart);
                    }
                    else if (index == 19) {
                        roundTopEnd = obtainStyledAttributes.getBoolean(index, roundTopEnd);
                    }
                    else if (index == 18) {
                        roundBottomStart = obtainStyledAttributes.getBoolean(index, roundBottomStart);
                    }
                    else if (index == 15) {
                        roundBottomEnd = obtainStyledAttributes.getBoolean(index, roundBottomEnd);
                    }
                    else if (index == 23) {
                        final RoundingParams roundingParams3 = DraweeAttributeHelper.getRoundingParams(draweeHierarchyParams);
                        roundingParams3.w = obtainStyledAttributes.getColor(index, 0);
                        // Setting an overlay color also switches the rounding method to
                        // OVERLAY_COLOR.
                        roundingParams3.z = RoundingParams.RoundingMethod.OVERLAY_COLOR;
                    }
                    else if (index == 27) {
                        final RoundingParams roundingParams = DraweeAttributeHelper.getRoundingParams(draweeHierarchyParams);
                        final float dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(index, 0);
                        roundingParams.getClass();
                        // A negative border width is checked before it is stored.
                        PushTokenUtils.checkArgumentMessage("the border width cannot be < 0", dimensionPixelSize >= 0.0f);
                        roundingParams.v = dimensionPixelSize;
                    }
                    else if (index == 25) {
                        DraweeAttributeHelper.getRoundingParams(draweeHierarchyParams).u = obtainStyledAttributes.getColor(index, 0);
                    }
                    else if (index == 26) {
                        final RoundingParams roundingParams2 = DraweeAttributeHelper.getRoundingParams(draweeHierarchyParams);
                        final float dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(index, 0);
                        roundingParams2.getClass();
                        // A negative padding is checked the same way.
                        PushTokenUtils.checkArgumentMessage("the padding cannot be < 0", dimensionPixelSize2 >= 0.0f);
                        roundingParams2.a = dimensionPixelSize2;
                    }
                }
            }
            finally {
                // Recycling in finally releases the TypedArray even if an attribute fails to
                // parse. Layout direction is read here too.
                obtainStyledAttributes.recycle();
                isRtl = context.getResources().getConfiguration().getLayoutDirection() == 1;
            }
            // start/end corners swap sides in right-to-left layouts
            if (isRtl) {
                // Here top-left is the end corner. With roundTopEnd false, top-left loses rounding
                // while top-right still depends on roundTopStart.
                topLeft = roundTopLeft && roundTopEnd;
                topRight = roundTopRight && roundTopStart;
                bottomRight = roundBottomRight && roundBottomStart;
                bottomLeft = roundBottomLeft && roundBottomEnd;
            }
            else {
                topLeft = roundTopLeft && roundTopStart;
                topRight = roundTopRight && roundTopEnd;
                bottomRight = roundBottomRight && roundBottomEnd;
                bottomLeft = roundBottomLeft && roundBottomStart;
            }
        }
        // The failure image is wrapped only when one is set and the period is positive. The
        // spinner starts at rotation 0, unscheduled and clockwise.
        if (draweeHierarchyParams.failureImage != null && rotationPeriod > 0) {
            final RotatingSpinnerDrawable spinner = new RotatingSpinnerDrawable(Objects.requireNonNull(draweeHierarchyParams.failureImage));
            spinner.rotation = 0.0f;
            spinner.isScheduled = false;
            spinner.period = rotationPeriod;
            spinner.isClockwise = true;
            draweeHierarchyParams.failureImage = spinner;
        }
        if (cornerRadius > 0) {
            // Corners whose flags are false get radius 0. For example, a radius of 16 with topLeft
            // false gives 0, 16, 16, 16.
            DraweeAttributeHelper.getRoundingParams(draweeHierarchyParams).y(topLeft ? cornerRadius : 0.0f, topRight ? cornerRadius : 0.0f, bottomRight ? cornerRadius : 0.0f, bottomLeft ? cornerRadius : 0.0f);
        }
        TraceHelper.isTracing();
        // The aspect ratio is applied to the view before the hierarchy is set.
        this.setAspectRatio(draweeHierarchyParams.aspectRatio);
        final List<Drawable> overlays = draweeHierarchyParams.overlays;
        if (overlays != null) {
            for (final Drawable drawable : overlays) {
                // getClass throws NullPointerException on a null overlay, so a null entry fails
                // here before the hierarchy is built.
                drawable.getClass();
            }
        }
        this.setHierarchy(new DraweeHierarchy(draweeHierarchyParams));
        TraceHelper.isTracing();
    }
}
