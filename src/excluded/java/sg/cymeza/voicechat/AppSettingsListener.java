/*
 * Callback run when fetched app settings load. Its onSuccess walks eleven FeatureManager features
 * in a fixed order and passes each one to FeatureManager.z with a newly built handler object. The
 * pairings are fixed here, for example IapLogging with AnalyticsCallbacks and ProtectedMode with
 * NetworkCapabilityListener2.
 */
package sg.cymeza.voicechat;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;

public final class AppSettingsListener implements FetchedAppSettingsManager.z {
    /**
     * Each call builds new handler instances, so a repeated onSuccess hands FeatureManager.z fresh
     * objects again rather than reusing earlier ones.
     */
    @Override
    public final void onSuccess() {
        FeatureManager featureManager = FeatureManager.INSTANCE;
        FeatureManager.Feature feature = FeatureManager.Feature.AAM;
        FeatureManager.z(new AamFeatureHandler(), feature);
        FeatureManager.Feature feature2 = FeatureManager.Feature.RestrictiveDataFiltering;
        FeatureManager.z(new RestrictiveDataFilteringHandler(), feature2);
        FeatureManager.Feature feature3 = FeatureManager.Feature.PrivacyProtection;
        FeatureManager.z(new PrivacyProtectionHandler(), feature3);
        FeatureManager.Feature feature4 = FeatureManager.Feature.EventDeactivation;
        FeatureManager.z(new EventDeactivationHandler(), feature4);
        FeatureManager.Feature feature5 = FeatureManager.Feature.IapLogging;
        FeatureManager.z(new AnalyticsCallbacks(), feature5);
        FeatureManager.Feature feature6 = FeatureManager.Feature.ProtectedMode;
        FeatureManager.z(new NetworkCapabilityListener2(), feature6);
        FeatureManager.Feature feature7 = FeatureManager.Feature.MACARuleMatching;
        FeatureManager.z(new DatabaseCursorMapper(), feature7);
        FeatureManager.Feature feature8 = FeatureManager.Feature.BlocklistEvents;
        FeatureManager.z(new AppLogger(), feature8);
        FeatureManager.Feature feature9 = FeatureManager.Feature.FilterRedactedEvents;
        FeatureManager.z(new FeatureDialogCallback(), feature9);
        FeatureManager.Feature feature10 = FeatureManager.Feature.FilterSensitiveParams;
        FeatureManager.z(new FilterSensitiveParamsHandler(), feature10);
        FeatureManager.Feature feature11 = FeatureManager.Feature.CloudBridge;
        FeatureManager.z(new CloudBridgeSettingsLoader(), feature11);
    }
}
