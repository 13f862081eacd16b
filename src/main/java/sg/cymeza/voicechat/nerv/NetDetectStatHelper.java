/*
 * Abstract reporter of detection samples, either structured, with types, a sample list and a
 * short-keyed info map, or as a raw byte buffer.
 */
package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class NetDetectStatHelper {

    public abstract void reportDetectStat(int version, short appid, NetDetectSrvType srvType, NetDetectChannelType channelType, int uploadFiledtp, ArrayList<NetDetectStat> buf, HashMap<Short, String> extinfoMap);

    public abstract void reportDetectStatRaw(byte[] buffer);
}
