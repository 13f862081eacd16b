/*
 * Notification style that applies a big-text layout, with the inherited contentTitle and the
 * bigText field, to the helper's platform builder, and reports the compat BigTextStyle class name
 * as its style name.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.os.Bundle;

public final class BigTextStyleCompat extends NotificationStyle {
    public CharSequence bigText;

    @Override
    public String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override
    public void apply(NotificationBuildHelper helper) {
        // The platform style attaches itself to the builder in its constructor, so the instance
        // need not be kept.
        new Notification.BigTextStyle(helper.notificationBuilder)
                .setBigContentTitle(contentTitle)
                .bigText(bigText);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }
}
