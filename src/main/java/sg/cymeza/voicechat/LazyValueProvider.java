/*
 * Function0 whose result depends on kind, fixed at construction. Kind 0 yields AppInfo2 for the
 * app context. Kind 1 yields the enableOptChatPanel setting as a Boolean. Kind 2 yields whether
 * the device runs API level R or newer. Any other kind yields a new
 * PChatRoomBroadcastRegPushHelper callback object. Each invoke recomputes its value; nothing is
 * cached here.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent;
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper;
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper$commonPushCallBack$2$1;

/**
 * 懒加载值提供者
 */
public final class LazyValueProvider implements Function0 {
    public final int kind;

    public LazyValueProvider(int index) {
        this.kind = index;
    }

    // 执行懒加载值的提供逻辑
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppInfo2.get(AppContext2.getContext());
            case 1:
                String str = LiveRoomUIComponent.TAG;
                boolean booleanValue = SettingsStore.INSTANCE.getEnableOptChatPanel();
                return Boolean.valueOf(booleanValue);
            case 2:
                kotlin.Lazy supplier = AppExitReporter.INSTANCE.getPssLazy();
                // On API 30 or higher this is TRUE; on 29 it is FALSE.
                return Boolean.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
            // Any other kind, including negative values, returns a fresh instance on every call.
            default:
                kotlin.Lazy helperValue = PChatRoomBroadcastRegPushHelper.enabled;
                return new PChatRoomBroadcastRegPushHelper$commonPushCallBack$2$1();
        }
    }
}
