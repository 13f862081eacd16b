package sg.cymeza.voicechat.sdk.stat.info.eventstat.yy;

import java.util.ArrayList;

import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * Common device and app parameters sent with a batch of stat events. Each app flavour's subclass
 * has its own wire layout; getInstance picks the one for the app key.
 */
public abstract class AbstractCommonStats implements IProtocol {
    public int uid;
    public String deviceId;
    public String os;
    public String os_version;
    public String imei;
    public String imsi;
    public String client_version;
    public String session_id;
    public String tz;
    public String locale;
    public String country;
    public String resolution;
    public int dpi;
    public String isp;
    public String channel;
    public String model;
    public String vendor;
    public String sdk_version;
    public String appkey;
    public String guid;
    public String hdid;
    public String mac;
    public ArrayList<HamoCommonEvent> events = new ArrayList<>();
    public byte debug;

    /** The common-stats type of this app: every app key reports with the Hamo layout. */
    public static AbstractCommonStats getInstance(int appKey) {
        return new HamoCommonStats();
    }

    @Override
    public int seq() {
        return SEQ_NONE;
    }

    @Override
    public void setSeq(int seq) {
    }

}
