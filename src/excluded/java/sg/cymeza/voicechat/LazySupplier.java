package sg.cymeza.voicechat;

import android.content.ContextWrapper;

import com.yy.iheima.util.clipimage.ClipImageResolutionConfig;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.performance.crash.RealmeContentResolverHook;
import sg.dalvadex.live.widget.ImageTextView;

/**
 * Each caseId picks one fixed supplier; ids other than 0 to 4 all fall to the colour lookup.
 */
public final class LazySupplier implements Function0 {
    public final int caseId;

    public LazySupplier(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Reports false until SettingsManager2 is initialized, so the setting is never
                // read before then.
                return Boolean.valueOf(SettingsManager2.isInitialized() ? RotyLiveSettings.INSTANCE.getLinkdIpcOpt() : false);
            case 1:
                LazyValue lazyValue = ClipImageConfigHolder.lazyConfig;
                Object obj = null;
                try {
                    Result.Companion companion = Result.Companion;
                    ClipImageResolutionConfig clipImageResolutionConfig = (ClipImageResolutionConfig) GsonUtils.jsonToBean(ClipImageResolutionConfig.class, RotyLiveSettings.INSTANCE.clipImageConfig());
                    // A null parse result becomes a default config rather than null.
                    obj = Result.constructor_impl(clipImageResolutionConfig == null ? new ClipImageResolutionConfig(null, null, null, null, 15, null) : clipImageResolutionConfig);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    obj = Result.constructor_impl(ResultKt.createFailure(th));
                }
                ClipImageResolutionConfig clipImageResolutionConfig2 = new ClipImageResolutionConfig(null, null, null, null, 15, null);
                // A thrown parse error also falls back to the default, so this case never returns
                // null or throws.
                if (Result.isFailure_impl(obj)) {
                    obj = clipImageResolutionConfig2;
                }
                ClipImageResolutionConfig clipImageResolutionConfig3 = (ClipImageResolutionConfig) obj;
                AppLog.info("ClipImageResolutionConfig", "config: " + clipImageResolutionConfig3);
                return clipImageResolutionConfig3;
            case 2:
                LazyValue lazyValue2 = LazyServiceHolder.lazyService;
                // A new empty list on every call; callers never share one.
                return new ArrayList();
            case 3:
                LiveStatusHelper liveStatusHelper = LiveStatusHelper.instance;
                return Unit.INSTANCE;
            case 4:
                RealmeContentResolverHook realmeContentResolverHook = RealmeContentResolverHook.INSTANCE;
                // Looks up the mBase field in ContextWrapper's class hierarchy.
                return CommonUtils.findFieldInHierarchy(ContextWrapper.class, "mBase");
            default:
                LazyValue lazyValue3 = ImageTextView.DEFAULT_TEXT_COLOR;
                return Integer.valueOf(ResourceHelper.getColor(R.color.no));
        }
    }
}
