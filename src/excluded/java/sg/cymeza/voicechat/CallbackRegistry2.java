/*
 * Interface that registers a ResultListener9 to run on an Executor, and removes a
 * MessagingAutoInitListener.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public interface CallbackRegistry2 {
    void addCallback(Executor executor, ResultListener9 resultListener9);

    void removeCallback(MessagingAutoInitListener messagingAutoInitListener);
}
