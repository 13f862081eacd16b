package sg.cymeza.voicechat;

import android.os.Bundle;

import com.yy.sdk.config.NetworkData;

import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs.ProtoXLbs;
import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.protox.AuthInfoProvider;

// Keeps the dependencies handed in by the container module.
public final class AppConfigModule extends LbsRequestTask {
    public final SessionState storage;
    public final AuthInfoProvider authInfoProvider;
    public final ImageLoaderConfig imageLoaderConfig;
    public final AccountSessionHolder accountSessionHolder;
    public final ContextHolder deviceInfo;
    public final NetworkData clock;
    public final LinkdIpListUpdater configSource;
    public final ProxyConfig3 logger;
    public final ProtoXLbs preferences;

    public AppConfigModule(EmptyMarker3 containerModule, AppConfig appConfig, SessionState storage, Marker39 options, AuthInfoProvider authInfoProvider, ImageLoaderConfig imageLoaderConfig, AccountSessionHolder accountSessionHolder, ContextHolder deviceInfo, NetworkData clock, LinkdIpListUpdater configSource, ProxyConfig3 logger, ProtoXLbs preferences) {
        super(containerModule);
        this.storage = storage;
        this.authInfoProvider = authInfoProvider;
        this.imageLoaderConfig = imageLoaderConfig;
        this.accountSessionHolder = accountSessionHolder;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
        this.configSource = configSource;
        this.logger = logger;
        this.preferences = preferences;
    }

    /**
     * A null callback is a no-op. Otherwise one Bundle carrying the code under "result_code" is
     * delivered, so receivers must read that key.
     */
    public static void sendResultCode(ResultCallback10 resultCallback, int result) {
        if (resultCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", result);
            resultCallback.onResult(bundle);
        }
    }
}
