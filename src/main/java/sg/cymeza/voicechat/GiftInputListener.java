/*
 * Adapter implementing three callbacks on an untyped target, each casting it as needed.
 * collectDeviceInfo treats it as ReportParams.Provider and builds a map of device id, client IP
 * and AppsFlyer id. onStateChanged treats it as GiftPanelCustomInputView and sizes a spacer to the
 * keyboard height. onItemClick treats it as CountdownTimer and sets a duration.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;

public final class GiftInputListener implements IBaseDialog.ItemClickCallback, KeyboardStateMonitor.Listener {
    public final Object target;

    public GiftInputListener(Object target) {
        this.target = target;
    }

    /**
     * Each value is fetched in its own try, so one failure only omits that key, and empty values
     * are never added. Example: an IP lookup that throws leaves only b_did and b_afid.
     */
    public final HashMap collectDeviceInfo() {
        ReportParams.Provider owner = (ReportParams.Provider) this.target;
        HashMap map = new HashMap<>();
        try {
            owner.getClass();
            String deviceId;
            lookup:
            {
                // The service id is used only when bound and the call succeeds; otherwise the
                // hashed local id is used, with null turned into "" and so left out.
                if (ServiceGlobals.isBound()) {
                    try {
                        deviceId = UserInfoHelper.getDeviceId();
                        break lookup;
                    } catch (Exception e) {
                    }
                }
                // Fall back to the locally derived id when the service is not available
                deviceId = DeviceId.getHashedDevId(AppContextHolder.getContext());
                if (deviceId == null) {
                    deviceId = "";
                }
            }
            if (!TextUtils.isEmpty(deviceId)) {
                map.put("b_did", deviceId);
            }
        } catch (Exception e) {
        }
        try {
            owner.getClass();
            String ip = BlastGiftHelper.intToIpString(UserInfoHelper.getClientIp());
            if (!TextUtils.isEmpty(ip)) {
                map.put("b_ip", ip);
            }
        } catch (Exception e2) {
        }
        try {
            owner.getClass();
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(appsFlyerUID)) {
                map.put("b_afid", appsFlyerUID);
            }
        } catch (Exception e3) {
        }
        return map;
    }

    @Override
    public final void onStateChanged(int height, boolean showing) {
        GiftPanelCustomInputView this$0 = (GiftPanelCustomInputView) target;
        int i = GiftPanelCustomInputView.DEFAULT_ZERO;
        this$0.getClass();
        // Acts only in orientation 1 (portrait); otherwise the spacer keeps its height.
        if (ResourceUtils.getResources2().getConfiguration().orientation != 1) {
            return;
        }
        LogFacade.info("GiftPanelCustomInputView", "onKeyboardStateChange isKeyboardShow =" + showing + ", height=" + height);
        View view = this$0.spacer;
        // When the keyboard hides, the spacer collapses to 0; otherwise it matches the reported
        // keyboard height.
        if (!showing) {
            height = 0;
        }
        ViewUtils2.setSpacerHeight(height, view);
    }

    @Override
    public final void onItemClick(CommonDialog dialog, int id) {
        long j;
        CountdownTimer timer = (CountdownTimer) target;
        // Items 0 to 3 map to 5 s, 10 s, 30 s and 0 ms; any other id returns without touching the
        // timer.
        switch (id) {
            case 0:
                j = 5000L;
                break;
            case 1:
                j = 10000L;
                break;
            case 2:
                j = 30000L;
                break;
            case 3:
                j = 0;
                break;
            default:
                return;
        }
        timer.setDurationMillis(j);
    }
}
