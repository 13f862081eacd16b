package sg.cymeza.voicechat;

/**
 * The IM module's chat index export (PaidImHolder.PaidImCallback): maps int uids and chat ids to
 * their long forms, gives each chat's sequence number and type, and refreshes or resets the index.
 * The callers' names stand for the exporter's members of the same signature.
 */
public interface IndexedSet extends TypedMarker<IndexedSet>, PaidImConfig {
    default void refresh() {
        refreshFeatureSwitch();
    }

    default void reset() {
        onLogout();
    }

    default long getSeq(int uid) {
        return toUnsignedLong(uid);
    }

    default Object getValues() {
        return isEnabled();
    }

    default Integer getChatTypeOf(long chatTypeKey) {
        return toInt(chatTypeKey);
    }

    /** A one-to-one chat's id is the peer's uid read as unsigned. */
    default Long getChatIdOf(int chatId) {
        return toUnsignedLong(chatId);
    }

    default long getMappedUid(long uid) {
        return toInt(uid);
    }

    default Long toLongUid(int uid) {
        return toUnsignedLong(uid);
    }
}
