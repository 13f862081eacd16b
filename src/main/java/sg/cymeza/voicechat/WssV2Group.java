package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.titan.antiban.WebsocketAddr;

/**
 * One network operator's group of websocket (wss v2) addresses from the remote config. The config's
 * "switch" value is kept as carrierId: a group whose value is 0 or less is not used.
 */
public final class WssV2Group {
    public List<WebsocketAddr> addrs = new ArrayList<>();
    public String operator;
    public int carrierId;

    public String getNetworkOperator() {
        return operator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.operator = networkOperator;
    }

    public int getEnable() {
        return carrierId;
    }

    public void setEnable(int enable) {
        this.carrierId = enable;
    }

    @Override
    public String toString() {
        return "WssV2Group{operator=" + operator + ", carrierId=" + carrierId + ", addrs=" + addrs + '}';
    }
}
