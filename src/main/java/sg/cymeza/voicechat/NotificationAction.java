/*
 * Describes one notification action button: a title, a PendingIntent fired on tap, and fixed
 * defaults for the rest. The icon is always built from R.drawable.no, and the title passes through
 * NotificationBuilder2.limitLength before it is kept.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {

    public final PendingIntent actionIntent;
    /**
     * Mutable, unlike most fields; the constructor sets it to true.
     */
    public boolean enabled;

    public final Bundle extras;
    public IconCompat icon;
    public final boolean isContextual;
    public final int semanticAction;
    public final boolean showsUserInterface;
    public int iconResId;
    public final CharSequence title;
    public final boolean allowGeneratedReplies;

    public final androidx.core.app.RemoteInput[] remoteInputs;

    public NotificationAction(String title, PendingIntent actionIntent) {
        IconCompat iconCompat = IconCompat.createWithResource(null, "", R.drawable.no);
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = iconCompat;
        // iconResId stays 0 unless the icon is a resource (type 2).
        if (iconCompat.getType() == IconCompat.TYPE_RESOURCE) {
            this.iconResId = iconCompat.getResId();
        }
        this.title = NotificationBuilder2.limitLength(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        // No RemoteInput array, so the action offers no inline reply field.
        this.remoteInputs = null;
        this.allowGeneratedReplies = true;
        // 0 is NotificationCompat's SEMANTIC_ACTION_NONE, so the action carries no semantic
        // meaning.
        this.semanticAction = 0;
        this.enabled = true;
        this.isContextual = false;
        this.showsUserInterface = false;
    }
}
