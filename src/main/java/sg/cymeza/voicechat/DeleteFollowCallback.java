package sg.cymeza.voicechat;

/**
 * Receives the result code of a follow/unfollow request. Implementations name the method onResult,
 * onStateChanged or onFollowResult; each of the three answers through the others.
 */
public interface DeleteFollowCallback {
    default void onFollowResult(int resCode) {
        onResult(resCode);
    }

    default void onResult(int resCode) {
        onStateChanged(resCode);
    }

    default void onStateChanged(int resCode) {
        onFollowResult(resCode);
    }
}
