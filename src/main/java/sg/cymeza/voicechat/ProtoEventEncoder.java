/*
 * Encodes a batch of HamoCommonEvent records into one protobuf Event message. App info is built
 * once. For each event, session parameters are merged into log_extra (or log_extra is cleared), a
 * version mismatch is flagged, and the event is converted and appended. Failures are logged; they
 * are rethrown when ChatSettingsHolder.isActive() returns true, and otherwise give
 * StatisticsEncoder.EMPTY.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.event.EventOuterClass;
import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;

public final class ProtoEventEncoder implements StatisticsEncoder {
    @Override
    public final byte[] encodeBatch(Context context, ArrayList list, Map map, ArrayList list2, boolean flag, String appId) {
        int index = 0;
        try {
            EventOuterClass.Event.Builder newBuilder = EventOuterClass.Event.newBuilder();
            newBuilder.setAppInfo(HamoEventConverter.buildAppInfo(context, ChatSettingsHolder.getFactory(), flag, appId));
            // The installed version code, as a string, is compared with the client version in the
            // built app info; one comparison decides the mismatch keys for every event in the
            // batch.
            boolean equals = String.valueOf(NetworkInfoHelper.getVersionCode(context)).equals(newBuilder.getAppInfo().getClientVersion());
            while (index < list.size()) {
                HamoCommonEvent hamoCommonEvent = (HamoCommonEvent) list.get(index);
                // log_extra is created on demand so the put calls below cannot hit null; each
                // event object in the list is changed in place.
                if (hamoCommonEvent.log_extra == null) {
                    hamoCommonEvent.log_extra = new HashMap();
                }
                Map buildSessionParams = ReportParams.buildSessionParams(hamoCommonEvent.uri(), hamoCommonEvent.event_id, false);
                // When blastLimit is 62, the extras are wiped instead of merged, which drops any
                // entries the event already had.
                if (BlastGiftHelper.blastLimit != 62) {
                    hamoCommonEvent.log_extra.putAll(buildSessionParams);
                } else {
                    hamoCommonEvent.log_extra.clear();
                }
                // This runs after any clear, so the two mismatch keys survive it; for example, an
                // installed code of 120 against app info "119" adds version_code_diff=1 and
                // version_code_pkg_info=120.
                if (!equals) {
                    hamoCommonEvent.log_extra.put("version_code_diff", "1");
                    hamoCommonEvent.log_extra.put("version_code_pkg_info", String.valueOf(NetworkInfoHelper.getVersionCode(context)));
                }
                newBuilder.addEventInfos(HamoEventConverter.toEventInfo(hamoCommonEvent));
                index++;
            }
            return newBuilder.build().toByteArray();
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "create pb data e:" + e.getLocalizedMessage());
            if (ChatSettingsHolder.isActive()) {
                // Any exception from building, including a bad cast of a list element, takes this
                // path.
                throw e;
            }
            return StatisticsEncoder.EMPTY;
        }
    }

    @Override
    public final byte[] encodeInfo(BaseStaticsInfo baseStaticsInfo) {
        // Only batches of HamoCommonEvent can be encoded; single BaseStaticsInfo records always
        // throw.
        throw new UnsupportedOperationException("BaseStaticsInfo not support by pb");
    }

    public static final class Holder {
        public static final ProtoEventEncoder INSTANCE = new ProtoEventEncoder();
    }
}
