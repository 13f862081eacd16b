/*
 * Zero-argument function whose id, fixed at construction, picks which of five values invoke
 * computes each time it is called.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.performance.crash.RealmeContentResolverHook;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.controllers.SessionModelManager;
import sg.dalvadex.live.widget.ImageTextView;

public final class ValueProvider7 implements Function0 {
    public final int $r8$classId;

    public ValueProvider7(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 3 have their own cases; any other id, negative ones included, falls to default.
        switch (this.$r8$classId) {
            case 0:
                AppWorkManager.Starter starter = AppWorkManager.STARTER;
                return Boolean.TRUE;
            case 1:
                kotlin.Lazy lazyValue = PerformanceHelper.lazyRamCheck;
                Context context = AppContext2.context;
                // Returns 0 when the app_status preferences hold no key_has_memory_crash_time
                // entry.
                return Long.valueOf(MMKVFactory.getPrefs("app_status").getLong("key_has_memory_crash_time", 0L));
            case 2:
                RealmeContentResolverHook realmeContentResolverHook = RealmeContentResolverHook.INSTANCE;
                // Looks up the mContentObserver field on the ContentObserver$Transport class by
                // name through reflection.
                return CommonUtils.findFieldByClassName("android.database.ContentObserver$Transport", "mContentObserver");
            case 3:
                Object sessionModelManager = SessionModelManager.Companion;
                // Reads the live-business on-demand loading setting from the room settings on
                // every call.
                return RoomUiGlobals.getSettings2().loadLiveBizModuleOnDemand();
            default:
                Object imageTextView = ImageTextView.Companion;
                // Converts 12 dp to pixels for the current screen and boxes the result as a Float.
                return Float.valueOf((float) ScreenUtils.dpToPx(12));
        }
    }
}
