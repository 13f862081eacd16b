package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.liboverwall.INetChanStatEntity;

/**
 * The channel stats' rule (NetChanManager): what a channel counts before the anti-ban stat
 * service is attached is kept, and reaches the service once registerAllChannels attaches it. No
 * run from the program's start attaches that service or stores a channel, so this is a rule test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetChanManagerTest {

    @Test
    public void countsMadeBeforeTheServiceIsAttachedReachItWhenItIs() throws Exception {
        NetChanManager manager = NetChanManager.InstanceHolder.INSTANCE;
        manager.incrementCounter("LbsNetChan");
        manager.touchChannel("LbsNetChan");

        List<INetChanStatEntity> registered = new ArrayList<>();
        manager.registerAllChannels(new INetChanManager() {
            @Override
            public void registerListener(INetChan listener) throws android.os.RemoteException {
                registered.add(listener.getStatEntity());
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }, true);

        assertEquals(1, registered.size());
        assertEquals("LbsNetChan", registered.get(0).mNetChanName);
        assertEquals(2, registered.get(0).mCnt);
        assertEquals(1, registered.get(0).mCntSuc);
    }
}
