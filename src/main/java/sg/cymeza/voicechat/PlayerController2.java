package sg.cymeza.voicechat;

import kotlin.Unit;

/**
 * The UI-process lite proto link: readiness, its status flow and scope, request seq numbers and
 * the sender that queues requests until the link is ready. waitFor takes a timeout in milliseconds.
 */
public interface PlayerController2 {
    kotlinx.coroutines.CoroutineScope getCoroutineScope();
    kotlinx.coroutines.flow.Flow<LiteProtoStatus> getStatus();
    ProtoSender getWrappedIpcProtoSender();
    boolean isReady();
    int nextSeq();
    Object waitFor(long timeoutMs, kotlin.coroutines.Continuation<? super Unit> continuation);
    void reset();
}
