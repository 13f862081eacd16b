package sg.cymeza.voicechat;

/** Opens the log panel on TAB1 once its views are laid out. */
public final class TabInitRunnable implements Runnable {
    public final FloatingTextView panel;

    public TabInitRunnable(FloatingTextView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.primaryView.performClick();
    }
}
