/*
 * Receives raw room push frames and hands the payload of each frame meant for the user's current
 * room to a coroutine on the background dispatcher, together with a freshly made protocol object.
 * The protocol class comes from the push handler's build settings and is instantiated reflectively
 * for each frame. Its uri must match the frame's before anything else is checked. Frames for other
 * rooms are logged as errors only when the context is a session service or model.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import kotlinx.coroutines.flow.FlowCollector;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.base.proto.PushDispatchBlock;
import sg.dalvadex.base.proto.PushHandler;
import sg.dalvadex.live.room.RoomHelper;

public final class PushMessageHandler implements FrameCallback {
    public final PushHandler header;
    public final FlowCollector callbackHandler;
    public final LifecycleProvider uriPolicy;

    public PushMessageHandler(PushHandler pushHandler, FlowCollector flowCollector, LifecycleProvider chatContext) {
        this.header = pushHandler;
        this.callbackHandler = flowCollector;
        this.uriPolicy = chatContext;
    }

    @Override
    public final void onFrame(long roomId, ByteBuffer byteBuffer, int originUri, int extra) {
        String message;
        try {
            FlowCollector flowCollector = this.callbackHandler;
            PushHandler pushHandler = this.header;
            Class javaClass = PrivacyUtils.toJavaClass(pushHandler.getBuild().getPushClazz());
            IProtocol protocol = (IProtocol) javaClass.newInstance();
            LifecycleProvider chatContext = this.uriPolicy;
            // A uri mismatch only logs the frame's uri and drops the frame.
            if (protocol.uri() != originUri) {
                NetworkCapabilityListener2.logError("regRoomPush originUri return error, originUri: ", originUri, "BIGOProto_PushHandler");
            } else if (roomId != 0) {
                if (roomId == RoomHelper.getSessionState().roomId()) {
                    try {
                        // lets the compiler accept the InvalidProtocolData catch below
                        if (false) {
                            throw (InvalidProtocolData) null;
                        }
                        // Returns right after launching; decoding and delivery to the collector
                        // run in the launched block on the background dispatcher.
                        CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.background()), null, null, new PushDispatchBlock(flowCollector, protocol, byteBuffer, pushHandler), 3);
                        return;
                    } catch (InvalidProtocolData e) {
                        message = "regRoomPush error: " + e;
                    }
                } else if (chatContext instanceof SessionService) {
                    message = "regRoomPush should never go here!";
                } else if (chatContext instanceof SessionModel) {
                    message = "regRoomPush should never go here!";
                } else {
                    // Any other context ignores frames for rooms other than the current one,
                    // without logging.
                    return;
                }
                YYLog.error("BIGOProto_PushHandler", message);
            }
        } catch (Throwable th) {
            // reflective instantiation errors pass through undeclared
            throw sneakyThrow(th);
        }
    }

    /**
     * The erased generic cast lets any throwable leave as it is; the return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
