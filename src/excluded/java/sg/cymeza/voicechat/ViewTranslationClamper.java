/*
 * Keeps a help button's vertical translation on screen when the drag callback fires, clamping
 * first against the bottom edge and then against the status bar height.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ViewTranslationClamper implements WindowDragHelper.DragClickCallback {
    public final HelpButtonView view;

    public ViewTranslationClamper(HelpButtonView view) {
        this.view = view;
    }

    @Override
    public final void onClick() {

        // The top clamp runs last, so it wins when the view is too tall to fit. For example,
        // screen 1000 and height 200 take translation 900 down to 800, which then stays 800.
        int screenHeightPx = DensityUtils.getScreenHeight();
        View view = this.view;

        // 最低下不可以超出屏幕
        view.setTranslationY(Math.min(screenHeightPx - view.getHeight(), view.getTranslationY()));

        // 最上方不可以超出屏幕
        view.setTranslationY(Math.max(WindowDragHelper.statusBarHeight, view.getTranslationY()));
    }

}
