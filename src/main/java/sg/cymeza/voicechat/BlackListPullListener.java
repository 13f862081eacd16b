package sg.cymeza.voicechat;

/** Result of pulling the user's own blacklist: the blocked uids, or the failure code. */
public interface BlackListPullListener {
    void onSuccess(int[] blackUids);

    void onFailed(int errCode);
}
