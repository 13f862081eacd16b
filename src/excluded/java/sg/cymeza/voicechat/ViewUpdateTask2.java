/*
 * Runnable that performs one of two UI updates chosen by kind. Any nonzero kind switches a home
 * bottom component to the tab mapped to "match", and zero refreshes the room debug text on a live
 * debug panel. The target must be the type its kind expects, or the cast throws
 * ClassCastException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Map;

import sg.dalvadex.live.aidl.RoomStruct;
import sg.dalvadex.live.component.basicFunction.debugPanel.LiveDebugPanelComponent;
import sg.dalvadex.live.home.component.HomeBottomComponent;

public final class ViewUpdateTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public ViewUpdateTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;

        if (kind != 0) {
            HomeBottomComponent component = (HomeBottomComponent) target;

            Map<String, Integer> tabIndexes = HomePagerAdapter.TAB_INDEXES;
            String key = "match";

            Integer indexValue = tabIndexes.get(key);
            // A missing "match" entry falls back to tab index 0.
            int tabIndex = indexValue != null ? indexValue : 0;

            boolean select = false;
            boolean userInteraction = true;
            int flags = 2;

            HomeBottomComponent.selectTab(
                    component,
                    tabIndex,
                    select,
                    userInteraction,
                    flags
            );

            return;
        }

        LiveDebugPanelComponent component = (LiveDebugPanelComponent) target;
        String tag = LiveDebugPanelComponent.TAG;

        // The room controller comes from the panel's component manager; without a controller or
        // room info, the panel's own debugInfoText is used.
        RoomController roomController =
                ((ComponentManager) component.component)
                        .get(RoomController.class);

        RoomStruct roomInfo = null;
        if (roomController != null) {
            roomInfo = roomController.getRoomInfo();
        }

        String debugInfo = component.debugInfoText;
        if (roomInfo != null) {
            debugInfo = roomInfo.debugInfo;
        }

        // Null or empty text leaves the view untouched, so earlier text stays on screen.
        if (!TextUtils.isEmpty(debugInfo)) {
            TextView view = component.roomDebugInfoView;
            if (view != null) {
                view.setText(debugInfo);
            }
        }
    }
}
