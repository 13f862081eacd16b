package sg.cymeza.voicechat;

import com.tencent.qgame.animplayer.AnimConfig;

/**
 * Declares no call order. Which AnimConfig values handles accepts is left to implementers.
 */
public interface DownloadCallback {
    void onStart();
    void onError(int code, String message);
    void onFinish();
    void onCancel();
    void onEvent(int event, AnimConfig svcApi);
    boolean handles(AnimConfig svcApi);
}
