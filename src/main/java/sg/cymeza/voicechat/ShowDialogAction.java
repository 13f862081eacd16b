/*
 * A Kotlin Function0 that, when invoked, passes the held marker to the owner's callback through
 * setMarker and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowDialogAction implements Function0 {
    public final MediaSdkProxy owner;
    public final ForegroundNotification.Marker callback;

    public ShowDialogAction(MediaSdkProxy mediaSdkProxy, ForegroundNotification.Marker marker) {
        owner = mediaSdkProxy;
        callback = marker;
    }

    @Override
    public final Object invoke() {
        // owner.callback is read at each invoke, so the call goes to whatever callback the owner
        // holds at that moment.
        owner.callback.setMarker(callback);
        return Unit.INSTANCE;
    }
}
