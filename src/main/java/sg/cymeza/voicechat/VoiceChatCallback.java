/*
 * Extends BaseCallbacks with hooks for context, hangup, mic frame changes, retry and a short mode.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public interface VoiceChatCallback extends BaseCallbacks{
    void attachContext(Context context);

    void onHangup();

    void onMicFrameChanged();

    void onRetry();

    void setMode(short mode);
}
