package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

public final class RemoveMultiTokensCallback extends IIntCallback.Stub {
    @Override
    public final void onProgress(int result) {
        LogHelper.logWithCode("remove multi tokens onError:", result, "hamo-push");
    }

    @Override
    public final void onComplete(int result) {
        RxErrorLogger.log("remove multi tokens resCode=", result, "hamo-push");
        // Only result code 0 saves a zero uid under "delete_token_uid" in the "hamosdk_push_v2"
        // prefs. Other codes are only logged.
        if (result == 0) {
            UidWrapper wrapper = UidWrapper.newZeroUid();
            Context platformAppContext = AppContextHolder2.appContext;
            wrapper.saveToSP(MMKVFactory.getPrefs("hamosdk_push_v2"), "delete_token_uid");
        }
    }
}
