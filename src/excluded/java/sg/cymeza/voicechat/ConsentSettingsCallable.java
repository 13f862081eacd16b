/*
 * Reads the consent state stored for one app package and returns it as a Bundle inside a zzam. The
 * request's zza string names the package, and every lookup goes through the service's manager. The
 * bundle gathers per-purpose "granted" or "denied" strings, first from the stored settings and
 * then from the effective consent that manager.y derives. It also holds two optional extra fields
 * and an ad_personalization value.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzih;
import com.google.android.gms.measurement.internal.zzo;

import java.util.Map;
import java.util.concurrent.Callable;

public final class ConsentSettingsCallable implements Callable {

    public final ServiceImpl service;
    public final zzo request;

    public ConsentSettingsCallable(ServiceImpl serviceImpl, zzo request) {
        this.service = serviceImpl;
        this.request = request;
    }

    @Override
    public final Object call() {
        Bundle bundle;
        ServiceImpl serviceImpl = this.service;
        serviceImpl.manager.Q();
        String packageName = this.request.zza;
        com.google.android.gms.measurement.internal.b manager = serviceImpl.manager;
        manager.b().d();
        manager.R();
        LazyConfigHolder.isReady();
        com.google.android.gms.measurement.internal.w appStore = manager.z_4;
        com.google.android.gms.measurement.internal.b.n(appStore);
        // A bundle is built only when appStore.s returns non-null; otherwise the returned zzam
        // carries null.
        if (appStore.s(packageName) != null) {
            bundle = new Bundle();
            zzih consentSettings = manager.B(packageName);
            Bundle consentBundle = new Bundle();
            for (Map.Entry entry : consentSettings.z.entrySet()) {
                Boolean bool = (Boolean) entry.getValue();
                // Null entries are skipped, so a purpose with no stored value is left out of the
                // bundle rather than reported as denied.
                if (bool != null) {
                    consentBundle.putString(((zzih.zza) entry.getKey()).zze,
                            true != bool.booleanValue() ? "denied" : "granted");
                }
            }
            bundle.putAll(consentBundle);
            com.google.android.gms.measurement.internal.y effectiveConsent = manager.y(packageName,
                    manager.I(packageName), consentSettings,
                    new com.google.android.gms.measurement.internal.z());
            Bundle effectiveBundle = new Bundle();
            for (Map.Entry entry2 : effectiveConsent.v.entrySet()) {
                Boolean bool2 = (Boolean) entry2.getValue();
                if (bool2 != null) {
                    effectiveBundle.putString(((zzih.zza) entry2.getKey()).zze,
                            true != bool2.booleanValue() ? "denied" : "granted");
                }
            }
            Boolean isDmaRegion = effectiveConsent.x;
            if (isDmaRegion != null) {
                effectiveBundle.putString("is_dma_region", isDmaRegion.toString());
            }
            String displayString = effectiveConsent.w;
            if (displayString != null) {
                effectiveBundle.putString("cps_display_str", displayString);
            }
            // These are added after the stored values, so for a key present in both, the effective
            // value overwrites the stored one.
            bundle.putAll(effectiveBundle);
            // Starts as denied and stays so when settings.S returns true. Otherwise the _npa
            // property decides, and appStore.t for AD_PERSONALIZATION decides only when no such
            // property exists.
            String adPersonalization = "denied";
            com.google.android.gms.measurement.internal.c settings = manager.b;
            com.google.android.gms.measurement.internal.b.n(settings);
            if (!settings.S(packageName)) {
                UserPropertyStore propertyStore = manager.x_3;
                com.google.android.gms.measurement.internal.b.n(propertyStore);
                UserPropertyValue npaProperty = propertyStore.findUserProperty(packageName, "_npa");
                if (npaProperty != null) {
                    Long one = 1L;
                    // Any stored _npa value other than Long 1 counts as granted; for example, 0L
                    // gives granted while 1L leaves denied.
                    if (!npaProperty.value.equals(one)) {
                        adPersonalization = "granted";
                    }
                } else if (appStore.t(packageName, zzih.zza.AD_PERSONALIZATION)) {
                    adPersonalization = "granted";
                }
            }
            bundle.putString("ad_personalization", adPersonalization);
        } else {
            bundle = null;
        }
        return new zzam(bundle);
    }
}
