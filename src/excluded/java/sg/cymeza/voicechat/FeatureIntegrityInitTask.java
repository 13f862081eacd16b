/*
 * Sets up integrity sampling when run: nothing happens while ModelManager is shielded, and the
 * inner step runs only while IntegritySampler is not shielded. IntegritySampler.sampled is set
 * before the feature flag is read, so it stays true even if that read throws. Each Throwable is
 * recorded against the class whose block caught it.
 */
package sg.cymeza.voicechat;

import com.facebook.appevents.ml.ModelManager;

public final class FeatureIntegrityInitTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        if (!CrashShieldUtil.isShielded(ModelManager.class)) {
            try {
                IntegritySampler sampler = IntegritySampler.INSTANCE;
                if (!CrashShieldUtil.isShielded(IntegritySampler.class)) {
                    try {
                        IntegritySampler.sampled = true;
                        FeatureChecker checker = FeatureChecker.INSTANCE;
                        IntegritySampler.sampleEnabled = FeatureChecker.isEnabled("FBSDKFeatureIntegritySample", SdkContextHolder.getContext(), false);
                    } catch (Throwable e) {
                        CrashShieldUtil.recordCrash(e, IntegritySampler.class);
                    }
                }
            } catch (Throwable e) {
                CrashShieldUtil.recordCrash(e, ModelManager.class);
            }
        }
    }
}
