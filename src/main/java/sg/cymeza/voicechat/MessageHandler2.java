package sg.cymeza.voicechat;

import android.os.Message;

/** Finishes the activity whose lifecycle message failed, one method per lifecycle step. */
public interface MessageHandler2 {
    void onStartActivityMessage(Message message);

    void onResumeActivityMessage(Message message);

    void onPauseActivityMessage(Message message);

    void onStopActivityMessage(Message message);
}
