package sg.cymeza.voicechat;

/** The group chat database; the group content providers lock on its class while they reach it. */
public final class GroupDatabase {
    private GroupDatabase() {
    }
}
