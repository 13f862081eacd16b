/*
 * Binder-side implementation of ILiveStatisSender that forwards statistics to HamoStatisManager.
 * reportBytes wraps raw bytes with their uri, adds map entries, lets network plugins see the event
 * map and queues a background StatisticsReportTask. reportEvent turns parallel key and value
 * arrays into a map and reports it immediately or deferred.
 */
package sg.cymeza.voicechat;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.GeneralBaseStaticsInfo;

public final class StatsReporter2 extends ILiveStatisSender.Stub {
    @Override
    public final void reportBytes(byte[] bytes, int uri, boolean deferred, Map map) {
        LogFacade.info("YYGlobals", "reportBaseEvent uri: " + uri);
        GeneralBaseStaticsInfo generalBaseStaticsInfo = new GeneralBaseStaticsInfo(bytes, uri);
        if (!FirebaseReporter.isEmptyMap(map)) {
            // Keys and values are cast to String, so entries of any other type throw
            // ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                generalBaseStaticsInfo.putEventMap((String) entry.getKey(), (String) entry.getValue());
            }
        }
        NetworkExtraInfoManager.instance.getValue().notifyPlugins(generalBaseStaticsInfo.eventMap, false);
        HamoStatisManager statisManager = HamoStatisManager.SingletonHolder.INSTANCE;
        Application application = AppGlobals.application;
        statisManager.getClass();
        // Without the application context the event is logged as an error and dropped, although
        // plugins have already been notified.
        if (application == null) {
            StatLog.error("HamoStatisSDK", "reportBaseEvent context==null");
            return;
        }
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new StatisticsReportTask(statisManager, generalBaseStaticsInfo, deferred, application));
    }

    @Override
    public final void reportEvent(String eventId, String[] keys, String[] values, boolean deferred) {
        LogHelper4.logWithTag("reportGeneralEvent: ", eventId, "YYGlobals");
        HashMap<String, String> eventMap;
        // A map is built only when both arrays exist and have equal length; otherwise null is
        // reported, so keys {"a","b"} with values {"1"} give null. A repeated key keeps its last
        // value.
        if (!(keys == null || values == null || keys.length != values.length)) {
            eventMap = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                eventMap.put(keys[i], values[i]);
            }
        } else {
            eventMap = null;
        }
        if (deferred) {
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer(eventId, eventMap);
            return;
        }
        HamoStatisManager.SingletonHolder.INSTANCE.reportEvent(eventId, eventMap);
    }
}
