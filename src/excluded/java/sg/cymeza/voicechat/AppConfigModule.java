package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.protox.AppConfig;
import sg.cymeza.voicechat.protox.AuthInfoProvider;

// Keeps the dependencies handed in by the container module.
public final class AppConfigModule extends ContainerBoundModule {
    public final StorageSource storage;
    public final AuthInfoProvider authInfoProvider;
    public final ImageLoaderConfig imageLoaderConfig;
    public final AccountSessionHolder accountSessionHolder;
    public final DeviceInfoSource deviceInfo;
    public final ClockSource clock;
    public final ConfigSource configSource;
    public final LogSink logger;
    public final PreferenceSource preferences;

    public AppConfigModule(ContainerModule containerModule, AppConfig appConfig, StorageSource storage, ModuleOptions options, AuthInfoProvider authInfoProvider, ImageLoaderConfig imageLoaderConfig, AccountSessionHolder accountSessionHolder, DeviceInfoSource deviceInfo, ClockSource clock, ConfigSource configSource, LogSink logger, PreferenceSource preferences) {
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
