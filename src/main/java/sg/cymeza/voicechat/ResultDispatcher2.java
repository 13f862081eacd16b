/*
 * Handles a Callback7 result for one of two targets, selected by the type given at construction.
 * Type 0 treats the target as an AbstractBaseMultiItemView and the result as a BanNickNameParam,
 * and may clear the cached user's name. Any other type treats them as a WebProcessActivity and a
 * Boolean, dismissing progress on false and showing an alert on true. A target or result of the
 * wrong class for the type fails with ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.KeyEvent;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.web.WebProcessActivity;

public final class ResultDispatcher2 implements Callback7 {
    public final int type;
    public final KeyEvent.Callback target;

    public ResultDispatcher2(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        int i = this.type;
        KeyEvent.Callback callback = this.target;
        if (i != 0) {
            WebProcessActivity webProcessActivity = (WebProcessActivity) callback;
            Boolean bool = (Boolean) obj;
            String str = WebProcessActivity.currentPageKey;
            webProcessActivity.getClass();
            YYLog.info("WebPageActivity", "#event_js_sending_batch_im " + bool);
            if (!bool.booleanValue()) {
                webProcessActivity.dismissProgress();
                return;
            }
            CharSequence text = webProcessActivity.getText(R.string.acu);
            // With IntParser.isEnabled the alert shows at once; otherwise a DialogShowTask is
            // posted to the main handler to show the same text later.
            if (IntParser.isEnabled()) {
                webProcessActivity.showAlert(text, true, false, null);
                return;
            } else {
                webProcessActivity.getMainHandler().post(new DialogShowTask(webProcessActivity, text));
                return;
            }
        }
        AbstractBaseMultiItemView multiTypeAdapter = (AbstractBaseMultiItemView) callback;
        BanNickNameParam banNickNameParam = (BanNickNameParam) obj;
        int i2 = multiTypeAdapter.uid;
        // getClass makes a null parameter fail here with NullPointerException before its uid is
        // read.
        banNickNameParam.getClass();
        // Only the banned uid is handled. Any other uid is logged and ignored.
        if (i2 != banNickNameParam.getUid()) {
            String str2 = StringJoiner.joinWithInt("banNickNameObserver uid not match ", multiTypeAdapter.uid, " block " + banNickNameParam.getUid());
            YYLog.error(multiTypeAdapter.logTag, str2);
            return;
        }
        AbsCacheData cacheData = multiTypeAdapter.userInfo;
        // The name is cleared only when the cached user's uid is also the banned uid.
        if (cacheData != null && cacheData.getUid() == banNickNameParam.getUid()) {
            UserInfoStruct cacheData2 = multiTypeAdapter.userInfo;
            if (cacheData2 != null) {
                cacheData2.name = null;
            }
            multiTypeAdapter.isBusy();
        }
    }
}
