package sg.cymeza.voicechat;

import android.os.Bundle;

/** A rich notification style that a builder applies at build time. */
public abstract class NotificationStyle {
    public NotificationBuilder2 builder;
    public CharSequence contentTitle;

    public void setBuilder(NotificationBuilder2 builder) {
        if (this.builder != builder) {
            this.builder = builder;
            if (builder != null) {
                builder.setStyle(this);
            }
        }
    }

    public String getStyleName() {
        return null;
    }

    /** Sets this style on the platform builder that the helper holds. */
    public void apply(NotificationBuildHelper helper) {
    }

    /** Stores the style's fields in the built notification's extras. */
    public void addExtras(Bundle extras) {
        if (contentTitle != null) {
            extras.putCharSequence("android.title.big", contentTitle);
        }
        String styleName = getStyleName();
        if (styleName != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", styleName);
        }
    }

    public void restoreState(Bundle bundle) {
        if (bundle.containsKey("android.title.big")) {
            this.contentTitle = bundle.getCharSequence("android.title.big");
        }
    }
}
