package sg.cymeza.voicechat;

import com.appsflyer.attribution.AppsFlyerRequestListener;

/** Logs how starting the AppsFlyer SDK went. */
public final class AppsFlyerStartListener implements AppsFlyerRequestListener {
    @Override
    public void onSuccess() {
        LogFacade.info("AppsFlyerInitTask", "appsflyer start success");
    }

    @Override
    public void onError(int code, String message) {
        LogFacade.info("AppsFlyerInitTask", "appsflyer start failed, code=" + code + ", msg=" + message);
    }
}
