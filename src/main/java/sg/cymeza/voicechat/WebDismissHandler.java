package sg.cymeza.voicechat;

/** Component service of a screen that wants to know when a web dialog it hosts was dismissed. */
public interface WebDismissHandler extends BaseCallbacks {
    void onDismissed();
}
