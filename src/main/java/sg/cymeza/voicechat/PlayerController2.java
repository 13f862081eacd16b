package sg.cymeza.voicechat;

import kotlin.Unit;

/**
 * Player control contract. waitFor takes a timeout in milliseconds plus a continuation for its
 * result.
 */
public interface PlayerController2 {
    kotlinx.coroutines.CoroutineScope getStatus();
    boolean isReady();
    int getSize();
    Object waitFor(long timeoutMs, kotlin.coroutines.Continuation<? super Unit> continuation);
    void reset();
}
