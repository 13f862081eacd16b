/*
 * A Runnable that reads a Space view's position on screen into the shared AnchorPositioner
 * location array. It calls onDone once pending is true, which the final log reports as the
 * location being obtained. Nothing happens while the host activity is finishing or destroyed. A
 * measurement is taken only while pending is false, and only a y beyond PANEL_TOP_OFFSET is acted
 * on. A smaller y leaves pending false so that a later run can measure again.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Space;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.multichat.MultiChatManager;
import unnamed.LogHelper;

public final class SpaceLocationChecker implements Runnable {
    public final AnchorPositioner spaceState;
    public final CompatBaseActivity host;
    public final Function0 onDone;
    public final boolean needsRetry;
    public final View space;

    public SpaceLocationChecker(CompatBaseActivity compatBaseActivity, AnchorPositioner anchorPositioner, Space space, boolean needsRetry, Function0 onDone) {
        this.host = compatBaseActivity;
        this.spaceState = anchorPositioner;
        this.space = space;
        this.needsRetry = needsRetry;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        CompatBaseActivity compatBaseActivity = this.host;
        if (compatBaseActivity.isFinishingOrDestroyed()) {
            return;
        }
        AnchorPositioner anchorPositioner = this.spaceState;
        boolean pending = anchorPositioner.pending;
        int[] location = anchorPositioner.location;
        // When pending is already true, the stored location is reused and onDone fires without a
        // new measurement.
        if (!pending) {
            this.space.getLocationOnScreen(location);
            int i = location[1];
            if (i > MultiChatManager.PANEL_TOP_OFFSET) {
                // Gap between the view's top and the bottom of the real screen, which is compared
                // with the navigation bar height.
                int realHeight = ScreenUtils.getRealHeight(compatBaseActivity) - i;
                if (ScreenUtils.getNavigationBarHeight() != 0 && realHeight >= ScreenUtils.getNavigationBarHeight()) {
                    // With needsRetry, the bar height is added to y and pending stays false, so a
                    // later run measures again; otherwise y is accepted. Take a 2400 px screen, a
                    // 120 px bar and y 2200: the gap of 200 is at least 120, so needsRetry stores
                    // 2320 and waits, and without it 2200 is accepted. With y 2300 the gap of 100
                    // is under 120, and 2300 is accepted at once.
                    if (this.needsRetry) {
                        location[1] = ScreenUtils.getNavigationBarHeight() + i;
                        anchorPositioner.pending = false;
                        LogHelper.logValue("需要再次测量，本次测量高度 y = ", i, "MultiChatHelper");
                    } else {
                        location[1] = i;
                        anchorPositioner.pending = true;
                        YYLog.info("MultiChatHelper", "无法隐藏虚拟按键的情况");
                    }
                } else {
                    anchorPositioner.pending = true;
                }
                int navigationBarHeight = ScreenUtils.getNavigationBarHeight();
                int realHeight2 = ScreenUtils.getRealHeight(compatBaseActivity);
                int displayHeight = ScreenUtils.getDisplayHeight(compatBaseActivity);
                StringBuilder m = MiscUtils.buildString("DisplayUtils.getNavigationBarHeight()=", navigationBarHeight, " \ny = ", i, " \ndiffer = ");
                StringBuilderUtils.appendAll(m, realHeight, "\nDisplayUtils.getScreenRealHeight(activity) = ", realHeight2, "\nDisplayUtils.getScreenHeight(activity) = ");
                m.append(displayHeight);
                m.append(" \n");
                YYLog.info("MultiChatHelper", m.toString());
            }
        }
        if (anchorPositioner.pending) {
            this.onDone.invoke();
        }
        boolean pending2 = anchorPositioner.pending;
        int locationX = location[0];
        int locationY = location[1];
        StringBuilder sb = new StringBuilder("isGotSpaceLocation=");
        sb.append(pending2);
        sb.append(",chatContainerSpaceLocation=");
        sb.append(locationX);
        sb.append(",chatContainerSpaceLocation=");
        StringBuilderLogger.logInt(sb, locationY, "MultiChatHelper");
    }
}
