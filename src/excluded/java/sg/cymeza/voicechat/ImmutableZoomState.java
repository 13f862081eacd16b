/*
 * Value object for a camera zoom state: four floats fixed at construction, exposed through the
 * superclass getters, with equality, hashing and text built from all four.
 */
package sg.cymeza.voicechat;

public final class ImmutableZoomState extends RectConverter {
    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ImmutableZoomState) {
            ImmutableZoomState state = (ImmutableZoomState)other;
            // Comparing the raw float bits rather than the values makes NaN equal to NaN and 0.0f
            // unequal to -0.0f, which keeps equals consistent with hashCode below.
            return Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(state.zoomRatio) && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(state.maxZoomRatio) && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(state.minZoomRatio) && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(state.linearZoom);
        } else {
            return false;
        }
    }

    @Override
    public final float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public final float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public final float getMinZoomRatio() {
        return minZoomRatio;
    }

    @Override
    public final int hashCode() {
        // Folds each field's bits into a running value with XOR and multiplication by 1000003, in
        // the same order equals checks them, so two equal states hash alike; linearZoom counts
        // here too.
        return (((Float.floatToIntBits(zoomRatio) ^ 1000003) * 1000003 ^ Float.floatToIntBits(maxZoomRatio)) * 1000003 ^ Float.floatToIntBits(minZoomRatio)) * 1000003 ^ Float.floatToIntBits(linearZoom);
    }

    @Override
    public final String toString() {
        return "ImmutableZoomState{zoomRatio=" + zoomRatio + ", maxZoomRatio=" + maxZoomRatio + ", minZoomRatio=" + minZoomRatio + ", linearZoom=" + linearZoom + "}";
    }
}
