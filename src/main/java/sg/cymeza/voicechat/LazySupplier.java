/*
 * Kotlin zero-argument function that produces one of several unrelated values, chosen by caseId.
 * Each call computes the value again.
 */
package sg.cymeza.voicechat;

import android.content.ContextWrapper;

import com.yy.iheima.util.clipimage.ClipImageResolutionConfig;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.performance.crash.RealmeContentResolverHook;

public final class LazySupplier implements Function0 {
    /**
     * Values 0 to 4 pick the matching case. Any other value, such as 5 or -1, falls to the default
     * colour lookup.
     */
    public final int caseId;

    public LazySupplier(int caseId) {
        this.caseId = caseId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Returns false, without reading the setting, until the settings manager reports
                // that it is initialized.
                return Boolean.valueOf(SettingsManager2.isInitialized() ? RotyLiveSettings.INSTANCE.getLinkdIpcOpt() : false);
            case 1:
                ClipImageResolutionConfig clipImageResolutionConfig3;
                try {
                    clipImageResolutionConfig3 = GsonUtils.jsonToBean(ClipImageResolutionConfig.class, RotyLiveSettings.INSTANCE.clipImageConfig());
                } catch (Throwable th) {
                    clipImageResolutionConfig3 = null;
                }
                // A null parse result or a thrown parse error falls back to the default config,
                // so this case never returns null or throws.
                if (clipImageResolutionConfig3 == null) {
                    clipImageResolutionConfig3 = new ClipImageResolutionConfig();
                }
                AppLog.info("ClipImageResolutionConfig", "config: " + clipImageResolutionConfig3);
                return clipImageResolutionConfig3;
            case 2:
                // Returns a new empty list on each call, so callers do not share one.
                return new ArrayList();
            case 3:
                LiveStatusHelper liveStatusHelper = LiveStatusHelper.INSTANCE;
                return Unit.INSTANCE;
            case 4:
                RealmeContentResolverHook realmeContentResolverHook = RealmeContentResolverHook.INSTANCE;
                // Returns the result of looking up the field named mBase on ContextWrapper or its
                // superclasses.
                return CommonUtils.findFieldInHierarchy(ContextWrapper.class, "mBase");
            default:
                // Boxes the resolved colour as an Integer.
                return Integer.valueOf(ResourceHelper.getColor(R.color.no));
        }
    }
}
