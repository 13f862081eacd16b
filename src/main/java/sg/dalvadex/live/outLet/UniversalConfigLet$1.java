/*
 * Handles the reply to a common-config query by reading config entry 9 as JSON and passing its
 * "StorageClean" integer to the owner of the adapter it was built with. A non-zero result code, a
 * JSON parse failure or a timeout all end by calling that owner's onComplete. The listener must be
 * an OutLetListenerAdapter, because every path that reaches the owner casts it to that type.
 */
package sg.dalvadex.live.outLet;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.OutLetListenerAdapter;
import sg.cymeza.voicechat.ProgressListener2;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigRes;

class UniversalConfigLet$1 extends RequestAssignCallback<PCS_QueryCommonConfigRes> {
    final /* synthetic */ UniversalConfigLet.ConfigListener val$callback;

    public UniversalConfigLet$1(UniversalConfigLet.ConfigListener listener) {
        val$callback = listener;
    }

    @Override // sg.dalvadex.live.common.base.callback.RequestAssignCallback
    public void onAssignResponse(PCS_QueryCommonConfigRes res) {
        // A null reply returns without calling the owner, so neither onProgress nor onComplete is
        // reached.
        if (res == null) {
            return;
        }
        int resCode = res.resCode;
        if (resCode == 0) {
            Map configs = res.configs;
            ProgressListener2 owner = ((OutLetListenerAdapter) this.val$callback).owner;
            LogFacade.info("StorageCleanConfigHelper", "onConfigLoaded:" + configs.toString());
            // The raw Map is looked up with the boxed Integer 9. If the entry is absent or empty,
            // the owner gets no call at all.
            String config = (String) configs.get(9);
            if (!TextUtils.isEmpty(config)) {
                try {
                    // optInt yields 0 when "StorageClean" is missing, so valid JSON without that
                    // key still reports progress 0 instead of completing.
                    owner.onProgress(new JSONObject(config).optInt("StorageClean"));
                } catch (Exception e) {
                    owner.onComplete();
                }
            }
            return;
        }

        LogFacade.error("StorageCleanConfigHelper", "onConfigLoaded, error:" + resCode);
        ((OutLetListenerAdapter) this.val$callback).owner.onComplete();
    }

    @Override // sg.dalvadex.live.common.base.callback.RequestAssignCallback
    public void onAssignTimeout() {
        ProgressListener2 owner = ((OutLetListenerAdapter) this.val$callback).owner;
        LogFacade.error("StorageCleanConfigHelper", "onConfigLoaded, error:" + 13);
        owner.onComplete();
    }
}
