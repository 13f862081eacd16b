package sg.cymeza.voicechat;

/** Applies a new log area height to the floating log panel's window. */
public final class PanelResizeCallback {
    public final FloatingTextView panel;

    public PanelResizeCallback(FloatingTextView panel) {
        this.panel = panel;
    }

    public final void onResize(int height) {
        android.view.ViewGroup.LayoutParams lp = panel.scrollView.getLayoutParams();
        lp.height = height;
        panel.scrollView.setLayoutParams(lp);
        if (panel.isAttachedToWindow()) {
            panel.windowManager.updateViewLayout(panel, panel.layoutParams);
        }
    }
}
