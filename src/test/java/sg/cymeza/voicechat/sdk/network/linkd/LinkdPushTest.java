package sg.cymeza.voicechat.sdk.network.linkd;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LogoutRes;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/**
 * The linkd's push rule (BaseLinkdManager.onData): every callback registered for a uri hears its
 * push, also when one of them, such as the logout callback, unregisters itself while it is called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class LinkdPushTest {

    @Test
    public void aCallbackRemovingItselfLeavesTheNextOneItsPush() {
        LiveServiceImpl service = new LiveServiceImpl(RuntimeEnvironment.getApplication());
        BaseLinkdManager linkd = service.linkdDelegate.linkd;
        List<Integer> heard = new ArrayList<>();
        // The logout's one-shot callback, as a logout registers it, and another listener of the
        // same uri after it.
        linkd.addPushCallback(linkd.logoutCallback);
        linkd.addPushCallback(new PushCallBack<PCS_LogoutRes>() {
            @Override
            public void onPush(PCS_LogoutRes res) {
                heard.add(res.uid);
            }
        });

        linkd.onData(logoutRes(1001), PCS_LogoutRes.URI, 0);
        linkd.onData(logoutRes(1002), PCS_LogoutRes.URI, 0);

        assertEquals(Arrays.asList(1001, 1002), heard);
        assertEquals(1, linkd.pushCallbacks.get(PCS_LogoutRes.URI).size());
    }

    /** A PCS_LogoutRes packet as the linkd sends it: the 10-byte header, then uid and result. */
    private static ByteBuffer logoutRes(int uid) {
        ByteBuffer buf = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(15).putInt(PCS_LogoutRes.URI).putShort((short) 200).putInt(uid).put((byte) 0);
        buf.flip();
        return buf;
    }
}
