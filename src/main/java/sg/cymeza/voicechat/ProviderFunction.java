/*
 * Lazy provider whose invoke result depends on the kind passed to the constructor. Kind 0 yields a
 * main-looper Handler, kind 1 runs AppsFlyer initialization and returns Unit, and any other kind
 * returns the configured per-loop event distribution count. Kind 1 reads settings, the stored host
 * name, permission flags and the country code to set host, additional data and consent before
 * starting the SDK. It then defers user id setup until the uid is ready.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.tencent.qgame.animplayer.AnimView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class ProviderFunction implements Function0 {
    public final int kind;

    public ProviderFunction(int id) {
        this.kind = id;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 falls to the default branch, so 2, 7 or -1 all return the
        // event count.
        switch (this.kind) {
            // case 0: main-thread handler
            case 0: {
                int animFlag = AnimView.d;
                return new Handler(Looper.getMainLooper());
            }

            // case 1: AppsFlyer SDK init
            case 1: {
                Context appCtx = ApplicationHolder.application;

                // Either block flag skips the whole SDK setup.
                if (SettingsStore.INSTANCE.getShouldBlockSdkInit()
                        || RotyLiveSettings.INSTANCE.blockSdkInit()) {
                    return Unit.INSTANCE;
                }

                // Collects extra fields for setAdditionalData, filled below once the permission
                // flags are known.
                Map<String, Object> reportData = new HashMap<>();
                AppsFlyerLib.getInstance().setDebugLog(true);

                Context context = AppContext2.context;
                // The stored host name falls back to appsflyersdk.com when the key is absent; a
                // stored empty value skips setHost below.
                String hostName = MMKVFactory.getSharedPrefs("app_status")
                        .getString("key_appsfly_host_name", "appsflyersdk.com");

                if (!TextUtils.isEmpty(hostName)) {
                    AppsFlyerLib.getInstance().setHost(null, hostName);
                }

                // init is called before start further down, the order the SDK expects.
                AppsFlyerLib.getInstance().init(
                        "YOUR_APPSFLYER_DEV_KEY",
                        new AppsFlyerListener(),
                        appCtx.getApplicationContext()
                );

                // Wall-clock milliseconds taken right after init returns.
                DeepLinkUtil.appsflyerInitTime = System.currentTimeMillis();
                AppsFlyerLib.getInstance().setCollectIMEI(false);

                // The permission flag string is sent to the SDK under the hdid key and is logged
                // together with the map.
                String permissionHash = LoginUtils.getPermissionFlags(appCtx);
                reportData.put("hdid", permissionHash);

                LogFacade.info("AppsFlyerInitTask", "report is " + reportData);
                AppsFlyerLib.getInstance().setAdditionalData(reportData);

                AppsFlyerConsent consent;

                List<String> euCountries = PrivacyRegions.euCountries;
                String countryCode = CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), true);

                // No country code, or a code outside the EU/GB list, gives non-GDPR consent. An
                // EU/GB code sets GDPR consent only when the DMA privacy sync flag is set;
                // otherwise no consent is set here.
                if (!TextUtils.isEmpty(countryCode)) {
                    LogUtils.logWithTag("isEUOrGB countryCode is ", countryCode, "new_user_privacy");
                    if (ListUtils.contains(PrivacyRegions.euOrGbCountries, countryCode)) {
                        if (SettingsStore.INSTANCE.isAgreeDmaPrivacySyncToServer()) {
                            boolean agreed = SettingsStore.INSTANCE.isDmaLocalPrivacyLocalAgreed();
                            // The single local agreement value is used for both data-usage and
                            // ad-personalization consent.
                            consent = AppsFlyerConsent.forGDPRUser(agreed, agreed);
                            AppsFlyerLib.getInstance().setConsentData(consent);
                        }
                    } else {
                        consent = AppsFlyerConsent.forNonGDPRUser();
                        AppsFlyerLib.getInstance().setConsentData(consent);
                    }
                } else {
                    consent = AppsFlyerConsent.forNonGDPRUser();
                    AppsFlyerLib.getInstance().setConsentData(consent);
                }

                AppsFlyerStartListener storeListener = new AppsFlyerStartListener();
                // Starts the SDK with the same key used for init; the listener receives the start
                // result.
                AppsFlyerLib.getInstance().start(appCtx, "YOUR_APPSFLYER_DEV_KEY", storeListener);

                // User id setup is queued until the uid holder is ready rather than run now.
                UidHolder.runWhenReady(new AppsFlyerUserIdSetter());
                return Unit.INSTANCE;
            }

            // case 2: distribute event count per loop
            default: {
                kotlin.Lazy ramCheck = PerformanceHelper.lazyRamCheck;
                int perLoop = RotyLiveSettings.INSTANCE.distributeEventNumPerLoop();

                // Non-positive settings fall back to 6: 0 or -3 gives 6, while 10 stays 10.
                if (perLoop <= 0) {
                    perLoop = 6;
                }

                YYLog.info("PerformanceHelper", "distributeEventNumPerLoop:" + perLoop);
                // Boxed because invoke returns Object.
                return Integer.valueOf(perLoop);
            }
        }
    }
}
