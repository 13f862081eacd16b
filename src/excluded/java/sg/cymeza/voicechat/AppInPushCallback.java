/*
 * Reacts to the result of showing an in-app push popup. A failed show hands the push back to the
 * handler's handleShowFailure, and a successful one is reported through PushUtils.reportPush with
 * fixed codes.
 */
package sg.cymeza.voicechat;

public final class AppInPushCallback implements PopWindowView.OnVisibilityListener {
    public final AppInPushHandler handler;
    public final PushStruct pushInfo;

    public AppInPushCallback(AppInPushHandler appInPushHandler, PushStruct pushInfo) {
        this.handler = appInPushHandler;
        this.pushInfo = pushInfo;
    }

    @Override
    public final void onVisibilityChanged(boolean success) {
        LogFacade.info("AppInPushAction", "onShowResult success:" + success);
        if (!success) {
            this.handler.handleShowFailure(this.pushInfo);
        } else {
            PushUtils.reportPush(this.pushInfo, 1, 0, 12);
        }
    }
}
