/*
 * Kotlin Function0 that supplies one of several lazily computed values, chosen by caseId. Each
 * case returns its value, boxed where primitive, so callers must cast the Object result to the
 * type their case yields. The same instance always takes the same branch, and any caseId from 7
 * upward or below 0 takes the default branch.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.performance.crash.RealmeContentResolverHook;
import sg.dalvadex.live.sign.DailyCheckInSucceedDialog;
import sg.dalvadex.live.widget.ImageTextView;

public final class LazyInitializer implements Function0 {
    public final int caseId;

    public LazyInitializer(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                Context context = AppContext2.context;
                // The default passed to getUserBoolean compares "0" with "1", so when the
                // preference is unset the result is false.
                return Boolean.valueOf(SharePrefManager.getUserBoolean("setting_platform_env", TextUtils.equals("0", "1")));
            case 1:
                AppWorkManager.Starter starter = AppWorkManager.STARTER;
                // Returns a Boolean from the device check; the starter local only triggers
                // AppWorkManager class loading.
                return Boolean.valueOf(PhoneUtils.isInfinixDevice());
            case 2:
                return TimeProvider.createDefaultState();
            case 3:
                kotlin.Lazy lazy = PerformanceHelper.lazyRamCheck;
                // Reads the remote setting each time invoke runs; any caching comes from the
                // wrapping Lazy.
                return Boolean.valueOf(RotyLiveSettings.INSTANCE.multiMicLayoutLoadRefreshOpt());
            case 4:
                RealmeContentResolverHook realmeContentResolverHook = RealmeContentResolverHook.INSTANCE;
                // Looks up the mContext field of WindowManagerImpl by class name; the hook
                // instance is read first only for its class initialisation.
                return CommonUtils.findFieldByClassName("android.view.WindowManagerImpl", "mContext");
            case 5:
                // A supervisor scope on the default dispatcher: a failing child does not cancel the
                // others (SilentExceptionHandler is the copied SupervisorJob).
                return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                        kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null)
                                .plus(kotlinx.coroutines.Dispatchers.getDefault()));
            case 6:
                // Returns whatever doNothing returns, unchanged.
                return DailyCheckInSucceedDialog.doNothing();
            default:
                // The Lazy is read only for class loading; the returned Integer comes from the a5h
                // colour resource.
                kotlin.Lazy<Integer> color = ImageTextView.Companion.getDEFAULT_TEXT_COLOR();
                return Integer.valueOf(ResourceHelper.getColor(R.color.a5h));
        }
    }
}
