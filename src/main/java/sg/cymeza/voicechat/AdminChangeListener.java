package sg.cymeza.voicechat;

/** Told when the admin flags of room users have changed. */
public interface AdminChangeListener {
    void onAdminChanged();
}
