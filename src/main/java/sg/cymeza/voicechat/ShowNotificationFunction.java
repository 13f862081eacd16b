/*
 * Kotlin zero-argument function that pushes a notification update. When invoked, it passes the
 * stored id and notification to the proxy's callback and returns Unit. The proxy's callback must
 * be non-null by then.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowNotificationFunction
        implements Function0 {
    public final MediaSdkProxy proxy;
    public final int notificationId;
    public final Notification notification;

    public ShowNotificationFunction(MediaSdkProxy mediaSdkProxy, int notificationId, Notification notification) {
        this.proxy = mediaSdkProxy;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        MediaSdkProxy mediaSdkProxy = this.proxy;
        int notificationId = this.notificationId;
        Notification notification = this.notification;
        mediaSdkProxy.callback.updateNotification(notificationId, notification);
        return Unit.INSTANCE;
    }
}
