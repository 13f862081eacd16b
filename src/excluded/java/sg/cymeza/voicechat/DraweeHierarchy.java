/*
 * Builds and drives the layered drawable for one image view. It has six fixed layers (background
 * 0, placeholder 1, actual image 2, progress bar 3, retry 4, failure 5), followed by the caller's
 * overlays and an optional pressed-state overlay, all held in a FadeLayers inside a RootDrawable.
 * The actual image goes into fadeDrawable, which starts as a transparent ColorDrawable. Visibility
 * changes go through showLayer and hideLayer on layerVisible; reset, fadeOutAll, setImage and
 * setProgressWithAnim bump mutationCount, switch layers, then call onLayersChanged. roundingParams
 * is applied when drawables are set, and again to every layer by setRoundingParams.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.facebook.drawee.generic.RoundingParams;

import java.util.Arrays;

public final class DraweeHierarchy implements ImageHierarchy {
    public final ColorDrawable transparentDrawable;
    public final Resources resources;
    public RoundingParams roundingParams;
    public final BaseImageTarget fadeDrawable;
    public final FadeLayers layerDrawable;
    public final RootDrawable rootDrawable;

    public DraweeHierarchy(DraweeHierarchyParams params) {
        this.transparentDrawable = new ColorDrawable(0);
        Trace2.mark();
        this.resources = params.resources;
        this.roundingParams = params.roundingParams;
        this.fadeDrawable = new BaseImageTarget(this.transparentDrawable);
        // Counts the overlay slots, taking one slot when overlays is null. Example: two overlays
        // plus a pressed overlay give 3, so the array has 9 entries; a null overlays list with no
        // pressed overlay still gives 1.
        int nchildren = (params.overlays != null ? params.overlays.size() : 1)
        + (params.pressedStateOverlay != null ? 1 : 0);

        // six fixed layers followed by the overlays
        Drawable[] children = new Drawable[nchildren + 6];
        children[0] = wrapDrawable(params.backgroundImage, null);
        children[1] = wrapDrawable(params.placeholderImage, params.placeholderScale);

        ScaleTypeHolder.ScalingTypeValue actualImageScale = params.actualImageScale;
        this.fadeDrawable.setColorFilter(null);
        children[2] = com.facebook.drawee.generic.z.v(this.fadeDrawable, actualImageScale);
        children[3] = wrapDrawable(params.progressBarImage, params.progressBarScale);
        children[4] = wrapDrawable(params.retryImage, params.retryScale);

        children[5] = wrapDrawable(params.failureImage, params.failureScale);

        // This is false only when overlays is an empty list and there is no pressed overlay.
        if (nchildren > 0) {
            int currIndex = 0;
            // A null overlays list reserves index 6 and leaves it null, so a pressed overlay lands
            // at index 7.
            if (params.overlays == null) {
                currIndex = 1;
            }
            else {
                for (Drawable overlay : params.overlays) {
                    int next = currIndex + 1;
                    children[currIndex + 6] = wrapDrawable(overlay, null);
                    currIndex = next;
                }
            }
            // The pressed overlay always takes the slot after the last overlay.
            if (params.pressedStateOverlay != null) {
                int index = currIndex + 6;
                children[index] = wrapDrawable(params.pressedStateOverlay, null);
            }
        }

        // The array order fixes the layer indexes that every show, hide and getDrawable call below
        // relies on.
        this.layerDrawable = new FadeLayers(children);
        this.layerDrawable.fadeDuration = params.fadeDuration;
        if (this.layerDrawable.activeIndex == 1) {
            this.layerDrawable.activeIndex = 0;
        }
        Drawable layerDrawable = com.facebook.drawee.generic.z.w(this.layerDrawable, this.roundingParams);
        this.rootDrawable = new RootDrawable(layerDrawable);
        this.rootDrawable.mutate();

        // Starts from the reset state: background, placeholder and overlays visible; layers 2 to 5
        // hidden.
        this.resetAll();
        Trace2.mark();
    }

    public final Drawable wrapDrawable(Drawable drawable, ScaleTypeHolder.ScalingTypeValue scaleType) {
        Drawable rounded = com.facebook.drawee.generic.z.v(com.facebook.drawee.generic.z.x(drawable, this.roundingParams,
                                                        this.resources), scaleType);
        return rounded;
    }

    /**
     * A negative index is ignored; an index at or beyond layerVisible's length throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void showLayer(int index) {
        if (index >= 0) {
            FadeLayers layerDrawable = this.layerDrawable;
            layerDrawable.activeIndex = 0;
            layerDrawable.layerVisible[index] = true;
            layerDrawable.invalidateSelf();
        }
    }

    /**
     * Hides layers 1 to 5 only; the background (0) and the overlay layers keep their visibility.
     */
    public final void hideLayers() {
        hideLayer(1);
        hideLayer(2);
        hideLayer(3);
        hideLayer(4);
        hideLayer(5);
    }

    public final void hideLayer(int index) {
        if (index >= 0) {
            FadeLayers layerDrawable = this.layerDrawable;
            layerDrawable.activeIndex = 0;
            layerDrawable.layerVisible[index] = false;
            layerDrawable.invalidateSelf();
        }
    }

    /**
     * Returns the layer's ScalingDrawable when getChildNode already finds one. Otherwise the
     * node's drawable is swapped out, passed with the FitXy scale type through the generic helper,
     * and the result is set back on the node.
     */
    public final ScalingDrawable getChildWrapper(int childPos) {
        DrawableParent closeChild = this.getChildNode(childPos);

        if (closeChild instanceof ScalingDrawable) {
            return (ScalingDrawable) closeChild;
        }

        Drawable wrappedChild = com.facebook.drawee.generic.z.v(closeChild.setDrawable(com.facebook.drawee.generic.z.z),
                ScaleTypeHolder.FitXy.INSTANCE);
        closeChild.setDrawable(wrappedChild);

        // The null check runs after setDrawable, so a null result is already stored in the node
        // when the exception is thrown.
        if (wrappedChild == null) {
            throw new NullPointerException("Parent has no child drawable!");
        } else {
            return (ScalingDrawable) wrappedChild;
        }
    }

    // Get child for the given layer
    public final DrawableParent getChildNode(int closeChild) {
        // The index must lie in 0 to childNodes.length minus one; each slot's ChildDrawable is
        // created on first use and cached, so repeated calls share the same node.
        FadeLayers layerDrawable = this.layerDrawable;
        boolean valid = closeChild >= 0;
        PushTokenUtils.checkArgumentFlag(valid);

        DrawableParent[] childArray = layerDrawable.childNodes;
        valid = closeChild < childArray.length;
        PushTokenUtils.checkArgumentFlag(valid);
        if (childArray[closeChild] == null) {
            childArray[closeChild] = new ChildDrawable(layerDrawable, closeChild);
        }
        DrawableParent moved = childArray[closeChild];
        // Unwraps at most one IntrinsicBoundsDrawable and then at most one ScalingDrawable. The
        // deepest of these wrappers is returned, or the plain node when neither is present.
        if (moved.getDrawable() instanceof IntrinsicBoundsDrawable) {
            moved = (IntrinsicBoundsDrawable) moved.getDrawable();
        }
        return moved.getDrawable() instanceof ScalingDrawable ? (ScalingDrawable) moved.getDrawable() : moved;
    }

    @Override
    public final RootDrawable getTopLevelDrawable() {
        return this.rootDrawable;
    }

    @Override
    public final void setTopLevelDrawable(Drawable overlay) {
        // Only the root's overlay is replaced, and the root's own content stays as it is.
        RootDrawable rootDrawable = this.rootDrawable;
        rootDrawable.overlay = overlay;
        rootDrawable.invalidateSelf();
    }

    // Reset hierarchy
    @Override
    public final void reset() {
        // The previous image is dropped from layer 2 before visibility is reset.
        fadeDrawable.setDrawable(transparentDrawable);
        resetAll();
    }

    public final void resetAll() {
        // The null check matters because the constructor calls this before returning. All flags
        // are set visible first, then layers 1 to 5 are hidden and only the placeholder is shown
        // again.
        FadeLayers layerDrawable = this.layerDrawable;
        if (layerDrawable != null) {
            layerDrawable.mutationCount++;
            layerDrawable.activeIndex = 0;
            Arrays.fill(layerDrawable.layerVisible, true);
            layerDrawable.invalidateSelf();

            hideLayers();
            showLayer(1);
            layerDrawable.onStateChanged();
            layerDrawable.onLayersChanged();
        }
    }

    @Override
    public final void fadeOutAll() {
        FadeLayers layerDrawable = this.layerDrawable;
        layerDrawable.mutationCount++;
        hideLayers();

        // The failure layer wins when it has a drawable; otherwise the placeholder is shown.
        if (layerDrawable.getDrawable(5) != null) {
            this.showLayer(5);
        } else {
            this.showLayer(1);
        }

        layerDrawable.onLayersChanged();
    }

    // Set given drawable to the given layer
    public final void setChild(int childPos, Drawable childDrawable) {
        // A null drawable is written straight to the layer, bypassing getChildNode and rounding.
        if (childDrawable == null) {
            this.layerDrawable.setLayer(childPos, null);
            return;
        }
        Drawable rootedChild = com.facebook.drawee.generic.z.x(childDrawable, this.roundingParams, this.resources);
        this.getChildNode(childPos).setDrawable(rootedChild);
    }

    @Override
    public final void setImage(Drawable drawable, float v, boolean v2) {
        // The new image gets the current rounding and is mutated before it goes into layer 2.
        // Every other fixed layer is then hidden, and the progress layer's visibility comes from
        // v.
        Drawable drawable2 = com.facebook.drawee.generic.z.x(drawable, roundingParams, resources);
        drawable2.mutate();
        fadeDrawable.setDrawable(drawable2);
        FadeLayers layerDrawable = this.layerDrawable;
        layerDrawable.mutationCount++;
        hideLayers();
        showLayer(2);
        setProgress(v);
        if (v2) {
            layerDrawable.onStateChanged();
        }
        layerDrawable.onLayersChanged();
    }

    public final void setProgress(float progress) {
        // With no progress drawable, progress is ignored entirely.
        Drawable progressDrawable = this.layerDrawable.getDrawable(3);
        if (progressDrawable == null) {
            return;
        }
        // Values from 0.999 up count as finished. The bar's animation stops and layer 3 is hidden;
        // below that it animates and shows.
        if (progress >= 0.999f) {
            if (progressDrawable instanceof Animatable) {
                ((Animatable) progressDrawable).stop();
            }
            this.hideLayer(3);
        }
        else {
            if (progressDrawable instanceof Animatable) {
                ((Animatable) progressDrawable).start();
            }
            this.showLayer(3);
        }
        // Level uses the 0 to 10000 drawable range, and is set even when the layer is hidden.
        // Example: 0.42 gives 4200, and 1.0 gives 10000.
        progressDrawable.setLevel(Math.round(progress * 10000.0f));
    }

    @Override
    public final void setProgressWithAnim(float v, boolean v2) {
        FadeLayers layerDrawable = this.layerDrawable;
        // Returns before touching mutationCount or calling onLayersChanged when there is no
        // progress layer.
        if (layerDrawable.getDrawable(3) == null) {
            return;
        }
        layerDrawable.mutationCount++;
        setProgress(v);
        if (v2) {
            layerDrawable.onStateChanged();
        }
        layerDrawable.onLayersChanged();
    }

    public final void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;

        // OVERLAY_COLOR rounding is applied at the root: an existing RoundedCornersDrawable is
        // updated in place, or else the root's content is wrapped. Any other method unwraps a
        // RoundedCornersDrawable there.
        BaseImageTarget topLevel = this.rootDrawable;
        Drawable current = topLevel.currentDrawable;
        Drawable newd = com.facebook.drawee.generic.z.z;

        if (roundingParams != null && roundingParams.z ==
                RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            if (current instanceof RoundedCornersDrawable) {
                RoundedCornersDrawable rounded = (RoundedCornersDrawable) current;
                com.facebook.drawee.generic.z.y(rounded, roundingParams);
                rounded.q = roundingParams.w;
                rounded.invalidateSelf();
            }
            else {
                Drawable rounded = com.facebook.drawee.generic.z.w(topLevel.setDrawable(newd), roundingParams);
                topLevel.setDrawable(rounded);
            }
        }
        else {
            if (current instanceof RoundedCornersDrawable) {
                RoundedCornersDrawable closeRes = (RoundedCornersDrawable) current;
                Drawable closeResD = closeRes.q(newd);
                topLevel.setDrawable(closeResD);
                newd.setCallback(null);
            }
        }
        // Every layer is then visited, with its innermost drawable found by following
        // DrawableParent links.
        for (int currIndex = 0; currIndex < this.layerDrawable.layers.length; currIndex++) {
            DrawableParent targetDrawable = this.getChildNode(currIndex);
            RoundingParams roundParamsRef = this.roundingParams;
            // descend to the innermost drawable of this layer
            while (true) {
                Drawable closeRes = targetDrawable.getDrawable();
                // Stops when a drawable is its own parent or is not a DrawableParent, so the walk
                // ends even when a node points to itself.
                if (closeRes == targetDrawable || !(closeRes instanceof DrawableParent)) {
                    break;
                }
                targetDrawable = (DrawableParent) closeRes;
            }
            Drawable closeRes2 = targetDrawable.getDrawable();
            // BITMAP_ONLY rounding is applied to each non-null leaf, and an AudioEffectController
            // leaf is updated in place instead of being replaced.
            if (roundParamsRef != null && roundParamsRef.z ==
                    RoundingParams.RoundingMethod.BITMAP_ONLY) {
                if (closeRes2 instanceof AudioEffectController) {
                    com.facebook.drawee.generic.z.y((AudioEffectController) closeRes2, roundParamsRef);
                } else {
                    if (closeRes2 != null) {
                        Drawable dummy_drawable = com.facebook.drawee.generic.z.z;
                        targetDrawable.setDrawable(dummy_drawable);
                        Drawable targetDrawable2 = com.facebook.drawee.generic.z.z(closeRes2, roundParamsRef, resources);
                        targetDrawable.setDrawable(targetDrawable2);
                    }
                }
            } else {
                // no bitmap rounding: clear any rounding on the leaf drawable
                if (closeRes2 instanceof AudioEffectController) {
                    AudioEffectController targetAEC = (AudioEffectController) closeRes2;
                    targetAEC.setEnabled(false);
                    targetAEC.start();
                    targetAEC.setLevel(0.0f, 0);
                    targetAEC.setGain(0.0f);
                    targetAEC.release();
                    targetAEC.reset();
                }
            }
        }
    }
}
