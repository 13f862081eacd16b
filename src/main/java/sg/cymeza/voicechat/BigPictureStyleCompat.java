/*
 * Notification style that copies the big picture, the optional large icon and the content title
 * onto a platform BigPictureStyle bound to the helper's builder. Each setting picks a platform
 * call by SDK level. Newer releases take Icon objects. Older ones take bitmaps, so only
 * bitmap-type icons (type 1) can be carried there. The nested helper classes each wrap one
 * platform call per API level.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleCompat extends NotificationStyle {

    public IconCompat bigPictureIcon;
    public boolean showBigPicture;
    public IconCompat largeIcon;

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    @Override
    public final void apply(NotificationBuildHelper sz) {
        int sdkInt = Build.VERSION.SDK_INT;
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(sz.notificationBuilder)
                .setBigContentTitle(this.contentTitle);
        IconCompat iconCompat = this.bigPictureIcon;
        Context context = sz.context;
        if (iconCompat != null) {
            // From Android 12 the picture is set as an Icon. Below that only a bitmap icon is set,
            // and any other icon type leaves the picture unset.
            if (sdkInt >= Build.VERSION_CODES.S) {
                Api31Helper.setBigPictureIcon(style, iconCompat.toIcon(context));
            } else if (iconCompat.getType() == 1) {
                style = style.bigPicture(this.bigPictureIcon.getBitmap());
            }
        }
        // The large-icon override runs only when showBigPicture is true. A null icon passes null,
        // and so does a non-bitmap icon below API 23. On API 23 and later a non-null icon is
        // passed as an Icon.
        if (this.showBigPicture) {
            IconCompat largeIcon = this.largeIcon;
            if (largeIcon != null) {
                if (sdkInt >= Build.VERSION_CODES.M) {
                    Api23Helper.setLargeIcon(style, largeIcon.toIcon(context));
                } else if (largeIcon.getType() == 1) {
                    Api16Helper.setLargeIconBitmap(style, this.largeIcon.getBitmap());
                } else {
                    Api16Helper.setLargeIconBitmap(style, null);
                }
            } else {
                Api16Helper.setLargeIconBitmap(style, null);
            }
        }
        // On Android 12 and later the picture is set not to show when collapsed, and the content
        // description is set to null.
        if (sdkInt >= Build.VERSION_CODES.S) {
            Api31Helper.setShowWhenCollapsed(style, false);
            Api31Helper.setContentDescription(style, null);
        }
    }

    public static final class Api23Helper {
        public static void setLargeIcon(Notification.BigPictureStyle style, Icon icon) {
            style.bigLargeIcon(icon);
        }
    }

    public static final class Api16Helper {
        public static void setLargeIconBitmap(Notification.BigPictureStyle style, Bitmap bitmap) {
            style.bigLargeIcon(bitmap);
        }
    }

    public static final class Api31Helper {
        public static void setShowWhenCollapsed(Notification.BigPictureStyle style, boolean showWhenCollapsed) {
            style.showBigPictureWhenCollapsed(showWhenCollapsed);
        }

        public static void setContentDescription(Notification.BigPictureStyle style, CharSequence contentDescription) {
            style.setContentDescription(contentDescription);
        }

        public static void setBigPictureIcon(Notification.BigPictureStyle style, Icon iconObject) {
            style.bigPicture(iconObject);
        }
    }
}
