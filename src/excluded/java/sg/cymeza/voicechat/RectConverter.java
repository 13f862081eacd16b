/*
 * Copies the zoom ratio, the maximum and minimum ratios and the linear zoom of a ZoomStateValues
 * into a new ImmutableZoomState.
 */
package sg.cymeza.voicechat;

public abstract class RectConverter implements ZoomState {
    public static ImmutableZoomState fromBounds(ZoomStateValues state) {
        return new ImmutableZoomState(state.zoomRatio, state.maxZoomRatio, state.minZoomRatio, state.linearZoom);
    }
}
