package sg.dalvadex.live.room;

import sg.cymeza.voicechat.TaggedLogger2;

/** Keeps the room session whose info is collected for reports; null while no room is entered. */
public final class CollectInfoTask {
    public static final CollectInfoTask INSTANCE = new CollectInfoTask();

    public volatile RoomSession session;

    private CollectInfoTask() {
    }

    public void attach(RoomSession session, TaggedLogger2 logger) {
        this.session = session;
        if (logger != null) {
            logger.i("CollectInfoTask", session != null ? "attach room session" : "detach room session");
        }
    }
}
