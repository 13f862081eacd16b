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

    public void restoreState(Bundle bundle) {
        if (bundle.containsKey("android.title.big")) {
            this.contentTitle = bundle.getCharSequence("android.title.big");
        }
    }
}
