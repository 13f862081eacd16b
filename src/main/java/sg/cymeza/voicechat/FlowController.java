package sg.cymeza.voicechat;

import sg.cymeza.voicechat.svcapi.IProtocol;

/** Server-driven flow control of the linkd connection: tells which incoming packets to drop. */
public interface FlowController extends EmptyMarkerInterface2 {
    boolean isFlowLimited(IProtocol proto);

    void applyFlowControl(int a, int b, int c, int d, int e);
}
