/*
 * Encodes statistics requests and single info records into byte arrays.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;

public interface StatisticsEncoder {
    /**
     * A shared zero-length array that callers can use for an empty result.
     */
    public static final byte[] EMPTY = new byte[0];

    /**
     * Combines requests, extra parameters and info records for one user into a single payload. The
     * boolean decides whether a heartbeat may be included.
     */
    byte[] encodeBatch(Context context, ArrayList requests, Map extraParams,
                       ArrayList infoList, boolean allowHeartbeat, String userId);

    byte[] encodeInfo(BaseStaticsInfo info);
}
