/*
 * Adapts a DebugMenuView to ActivityState: isReady returns
 * DebugMenuView.openTransparentActivity(delegate, 1), and reset forwards to
 * closeTransparentActivity on the same delegate.
 */
package sg.cymeza.voicechat;

public final class ForwardingCallback2 implements ActivityState {
    public final DebugMenuView delegate;

    public ForwardingCallback2(DebugMenuView debugMenuView) {
        this.delegate = debugMenuView;
    }

    @Override
    public final boolean isReady() {
        return DebugMenuView.openTransparentActivity(this.delegate, 1);
    }

    @Override
    public final void reset() {
        DebugMenuView.closeTransparentActivity(this.delegate);
    }
}
