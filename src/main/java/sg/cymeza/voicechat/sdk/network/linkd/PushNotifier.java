/*
 * Delivers one received response to the push callbacks registered for its uri, and runs on the
 * handler that UdpResQueue.postPush posts it to. run first asks the owning queue whether this uri
 * and seq were already seen, then needs a host, which it treats as a BaseLinkdManager. It passes
 * the buffer to that manager's protocol dispatcher and records a result code. Unless the flow
 * filter drops the packet, it then calls each callback, giving it either the raw buffer or the
 * decoded protocol.
 */
package sg.cymeza.voicechat.sdk.network.linkd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

import sg.cymeza.voicechat.EmptyMarkerInterface2;
import sg.cymeza.voicechat.FlowController;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;

public final class PushNotifier implements Runnable {

    public final IProtocol protocol;
    public final ByteBuffer buffer;
    public final UdpResQueue owner;

    public PushNotifier(UdpResQueue owner, IProtocol protocol, ByteBuffer buffer) {
        this.owner = owner;
        this.protocol = protocol;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        int  seq = protocol.seq(), uri = protocol.uri();

        // isDuplicate also records the seq, so it is recorded even when the host turns out to be
        // null below.
        if (owner.isDuplicate(uri, seq)) {
            LogFacade.debug(UdpResQueue.TAG, "notifyHandler(duplicate): seq=" + seq + ", uri=" + uri);
            return;
        }

        UdpResQueue.LinkdHost host = owner.host;

        if (host != null) {

            IProtocol proto = this.protocol;
            ByteBuffer buf = this.buffer;

            BaseLinkdManager thos = (BaseLinkdManager) host; 

            if (proto == null || proto.uri() == 0) {
                return;
            }

            // rewind puts the position back to 0 for the dispatcher and for raw callbacks; the
            // absolute getShort ignores the position but uses the little-endian order set just
            // before.
            buf.rewind();
            buf.order(ByteOrder.LITTLE_ENDIAN);
            short res = buf.getShort(8);
            thos.protocolDispatcher.onProtocolResponse(buf, proto);

            // The lookup, the flow check and the callback loop all happen while holding the
            // pushCallbacks monitor.
            synchronized (thos.pushCallbacks) {
                LinkedList<PushCallBack> callbacks = thos.pushCallbacks.get(proto.uri());
                if (callbacks != null) {
                    // A result code is recorded only when the uri has a callback list, even an
                    // empty one, and before the flow check, so discarded packets are still
                    // counted.
                    ProtoStatManager.getInstance().recordRescode(false, proto.seq(), res);
                }

                EmptyMarkerInterface2 filter = thos.packetFilter;

                // A limited packet returns before any callback runs, although the dispatcher has
                // already seen it.
                if (filter != null && ((FlowController) filter).isFlowLimited(proto)) {
                    LogFacade.debug("lorlator-net-linkd", "discarding pkg " + proto);
                    return;
                }

                if (callbacks != null && callbacks.size() > 0) {
                    for (int i = 0; i < callbacks.size(); ++i) {
                        PushCallBack callback = callbacks.get(i);

                        // Raw callbacks get the same buffer object along with uri, seq and their
                        // own response class name; the others get the decoded protocol.
                        if (callback.needRawPush()) {
                            callback.onPush(buf, proto.uri(), proto.seq(), callback.getResClzName());
                        } else {
                             callback.onPush(proto);
                        }
                    }
                }
            }
        }
    }
}
