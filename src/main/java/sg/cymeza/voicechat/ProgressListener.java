package sg.cymeza.voicechat;

/**
 * Callback interface with four methods for progress, state, page and finish events.
 */
public interface ProgressListener {
    void onProgressChanged(int index, int thumb);

    void onStateChanged(MultiUserInfo userInfo);

    void onPageSelected(int index);

    void onFinished();
}
