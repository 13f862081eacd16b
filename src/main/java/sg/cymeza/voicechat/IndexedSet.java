package sg.cymeza.voicechat;

/**
 * The IM module's chat index export: maps int uids and chat ids to their long forms, gives each
 * chat's sequence number and type, and refreshes or resets the index.
 */
public interface IndexedSet extends TypedMarker<IndexedSet> {
    void refresh();

    void reset();

    long getSeq(int uid);

    Object getValues();

    Integer getChatTypeOf(long chatTypeKey);

    Long getChatIdOf(int chatId);

    long getMappedUid(long uid);

    Long toLongUid(int uid);
}
