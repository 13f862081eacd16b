/*
 * Reposts itself on the layout's main handler at the system key-repeat delay while the tab
 * callback exists and allows switching.
 */
package sg.cymeza.voicechat;

import android.view.ViewConfiguration;

public final class KeyRepeatRunnable implements Runnable {
    public final ExpressionTabViewLayout layout;

    public KeyRepeatRunnable(ExpressionTabViewLayout layout) {
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExpressionTabViewLayout expressionTabViewLayout = this.layout;
        ExpressionTabViewLayout.TabViewCallback tabViewCallback = expressionTabViewLayout.callback;
        // A null callback or a false canSwitch ends the repeat, since nothing else reposts this
        // runnable.
        if (tabViewCallback != null && tabViewCallback.canSwitch()) {
            expressionTabViewLayout.mainHandler.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
        }
    }
}
