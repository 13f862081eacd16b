package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

/**
 * Tries the LBS server addresses handed to LbsManager.setServerList while a connect cycle runs:
 * one attempt per address, each with its own stat record. Runs on the link manager's handler.
 */
public final class LbsAddressUpdateTask implements Runnable {
    /** The stat step of attempts on addresses the LBS handed over. */
    private static final byte STEP_SERVER_LIST = 9;

    public final BaseLbsLinkManager.ConnectTask task;
    public final ArrayList<InetSocketAddress> addresses;

    public LbsAddressUpdateTask(BaseLbsLinkManager.ConnectTask task, ArrayList<InetSocketAddress> addresses) {
        this.task = task;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        // The cycle may have ended between posting and running; then the list is dropped.
        if (!task.isRunning()) {
            return;
        }
        BaseLbsLinkManager manager = task.getOuter();
        for (InetSocketAddress address : addresses) {
            if (address == null) {
                continue;
            }
            String key = SessionStatManager.getInstance().markLbsStart(STEP_SERVER_LIST, manager.lbsKey, null);
            task.doConnect(STEP_SERVER_LIST, key, address, null, 0, null);
        }
    }
}
