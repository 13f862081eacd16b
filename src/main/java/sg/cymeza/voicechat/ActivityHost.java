package sg.cymeza.voicechat;

import android.content.Intent;

/** The screen that hosts a web page: whether it is still active, and what it does on a load error or an outgoing intent. */
public interface ActivityHost {
    boolean isActive();

    void onLoadError();

    void startActivity(Intent intent);

    /** Shows or hides the host's navigation buttons; a host without any ignores it. */
    default void updateNavButtons(boolean hasNav) {
    }
}
