package sg.cymeza.voicechat.protox;

import java.util.ArrayList;

/** Supplies the LBS host names, custom addresses and ports to the ProtoX core. */
public abstract class LbsAddrProvider {
    public abstract String getBackupHostName();

    public abstract ArrayList<String> getMainHostName();

    public abstract ArrayList<String> getCustomHost();

    public abstract ArrayList<String> getCustomIp();

    public abstract int getCustomPort();

    public abstract ArrayList<Integer> getPorts();

    public abstract int getPortToActivateSock5();

    public abstract boolean useCustomLbsAddr();
}
