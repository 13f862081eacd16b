/*
 * Helpers for live-room statistics. They build GNStatReportWrapper events (a generic "0595" report
 * and a user-card-close report), read the current uid as an unsigned value, and gather AB-test
 * group names into a log extra for the stat manager. A few small utilities are also included for
 * coroutine dispatchers and child view lookup.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import com.yy.iheima.outlets.YYServiceUnboundException
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.room.RoomHelper

class LiveReportHelper : StatDataReporter {

    override fun reportData(data: HashMap<String, String>) {
        val report = GNStatReportWrapper()
        report.putData("statType", "1")
        StatReporter.reportStat(report.putMap(data), "0595")
    }

    companion object {
        @JvmStatic
        fun reportUserCardClose2(uid: Int, tags: List<*>?) {
            val report = GNStatReportWrapper()
                .putData("action", "31")
                .putData("other_uid", "$uid")
                .putData("live_type", RoomTypeInfo.getRoomTypeCode())
                .putData("live_type_sub", AtbChannelUtil.buildLiveTypeSub())
                .putData("owner_uid", "" + RoomHelper.getSessionState().liveBroadcasterUid())
            // tag_id is added only when tags is non-null, and an empty list gives an empty string.
            if (tags != null) {
                report.putData("tag_id", tags.joinToString(","))
            }
            StatReporter.reportStatTagged(
                report,
                "011401006",
                "reportUserCardClose()"
            )
        }

        @JvmStatic
        val currentUid: Long
            get() {
                // myUid stays 0 when the config is null or reading uid throws RemoteException.
                var myUid = 0
                try {
                    val config = ServiceGlobals.getConfig()
                    if (config != null) {
                        try {
                            myUid = config.uid
                        } catch (e: RemoteException) {
                        }
                    }
                } catch (e: YYServiceUnboundException) {
                    // An unbound service also gives 0.
                    return 0L
                }
                // The Int uid is read as unsigned 32-bit, so -1 becomes 4294967295.
                return myUid.toLong() and 0xFFFFFFFFL
            }

        @JvmStatic
        fun createDispatcher(executor: Executor): CoroutineDispatcher {
            // The executor is wrapped even when it already carries a dispatcher
            return executor.asCoroutineDispatcher()
        }

        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? {
            // Only children are searched, so the passed view itself never matches even when its id
            // equals id. The first child subtree containing a match wins.
            if (view !is ViewGroup) return null
            val root = view
            for (i in 0 until root.childCount) {
                val v = root.getChildAt(i).findViewById<View>(id)
                if (v != null) return v
            }
            return null
        }

        @JvmStatic
        fun reportAbFlags() {
            val flagsMap = HashMap<String, String>()
            val em = ExposureManager.getInstance()
            val groups = ArrayList<String?>()
            // Every value of the merged exposure JSON is collected as a group name, keyed by its
            // JSON keys.
            val exposure = em.mergedExposure
            if (exposure != null) {
                try {
                    val it = exposure.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        groups.add(em.mergedExposure.optString(key))
                    }
                } catch (ignored: Exception) {
                }
                val accuGroups = ArrayList<String>()
                // Stored exposed prefs are added with an "_accu" suffix, but only while the merged
                // exposure is non-null.
                if (em.mergedExposure != null) {
                    try {
                        for (v in em.exposedPrefs.all.values) {
                            accuGroups.add(v.toString() + "_accu")
                        }
                    } catch (ignored: Exception) {
                    }
                }
                groups.addAll(accuGroups)
            }

            // The HashSet removes duplicate group names.
            val groupNames = HashSet<String?>(groups)
            val value = flagsMap["abflags_v2"]
            try {
                if (value != null) {
                    val jsonArray = JSONObject(value).optJSONArray("group_name")
                    if (jsonArray != null) {
                        for (i in 0 until jsonArray.length()) {
                            groupNames.add(jsonArray.optString(i))
                        }
                    }
                }
                // Produces {"group_name": [...]}, because org.json wraps the set as a JSONArray.
                val map = HashMap<String, Any>()
                map["group_name"] = groupNames
                flagsMap["abflags_v2"] = JSONObject(map as Map<*, *>).toString()
            } catch (tr: JSONException) {
            }
            LogFacade.info("LiveAbReporter", "doABFlagReport: flagsMap = $flagsMap")
            // The final flags map becomes the extra data for later stat logs.
            HamoStatisManager.SingletonHolder.INSTANCE.setLogExtra(flagsMap)
        }
    }
}
