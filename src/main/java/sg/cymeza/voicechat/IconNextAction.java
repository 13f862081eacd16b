package sg.cymeza.voicechat;

import rx.functions.Action1;

/** onNext of the notification icon load: the icon was already handed to its listener, so this only logs. */
public final class IconNextAction implements Action1<Object> {
    @Override
    public void call(Object bitmap) {
        AppLog.info("MessageReceiver", "notification icon loaded");
    }
}
