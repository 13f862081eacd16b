/*
 * Sends a named analytics event with a parameter map to any mix of AppsFlyer, Firebase and a
 * server-side proto request. The three entry points run the same channel steps and differ only in
 * when they refuse to repeat: reportAlways never does, reportOnce checks a flag kept in prefs so
 * it survives restarts, and reportOnceInAppSession checks the in-memory reportedKeys map, which is
 * empty again in each new process. Each channel helper first adds af_customer_user_id from
 * LiveReportHelper.currentUid and then the caller's entries. The server path runs in a coroutine,
 * while the other two channels are called directly.
 */
package sg.dalvadex.live.base.report.measurement

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import com.appsflyer.AppsFlyerLib
import java.io.Serializable
import org.json.JSONObject
import sg.cymeza.voicechat.AdvertisingIdHolder
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppUtils2
import sg.cymeza.voicechat.ArrayUtils
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.ProtoRequest3
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PrefsHelper
import androidx.collection.ArrayMap
import sg.dalvadex.live.base.report.measurement.proto.PCS_AfS2SReportReq
import sg.dalvadex.live.base.report.measurement.proto.PCS_AfS2SReportRes

object MeasurementReporter {
    // Keys already reported during the current app session.
    private val reportedKeys = mutableMapOf<String, Boolean>()

    object ReportDispatcher {
        private const val TAG = "MeasurementReport"
        // The condition is evaluated once per call. Each selected channel is called in the order
        // AppsFlyer, Firebase, S2S. The default channels leave out S2S, so a server request is
        // sent only when the caller passes ReportChannel.S2S. A null map is accepted, and every
        // channel treats it like an empty one.
        fun reportAlways(
            key: String,
            map: Map<String, Any>? = emptyMap(),
            reportChannels: Array<ReportChannel> = arrayOf(
                ReportChannel.AppsFlyer,
                ReportChannel.Firebase
            ),
            reportCondition: () -> Boolean = { true }
        ) {
            if (reportCondition()) {
                LogFacade.debug(TAG, "reportAlways $key content:$map")
                if (ArrayUtils.contains(ReportChannel.AppsFlyer, reportChannels)) {
                    logToAppsFlyer(key, map)
                }

                if (ArrayUtils.contains(ReportChannel.Firebase, reportChannels)) {
                    logToFirebase(key, map)
                }

                if (ArrayUtils.contains(ReportChannel.S2S, reportChannels)) {
                    reportToS2S(key, map)
                }
            }
        }


        fun reportOnce(
            key: String,
            map: Map<String, Any>? = emptyMap(),
            reportChannels: Array<ReportChannel> = arrayOf(
                ReportChannel.AppsFlyer,
                ReportChannel.Firebase
            ),
            reportCondition: () -> Boolean = { true }
        ) {
            // The pref flag is tested first, so once a key is marked the condition lambda is not
            // run at all. When the condition is false, nothing is saved and a later call can still
            // report.
            if (!PrefsHelper.readPrefBoolean("pref_af_firebase", key, false) && reportCondition()) {
                LogFacade.debug(TAG, "reportOnce $key content:$map")
                if (ArrayUtils.contains(ReportChannel.AppsFlyer, reportChannels)) {
                    logToAppsFlyer(key, map)
                }

                if (ArrayUtils.contains(ReportChannel.Firebase, reportChannels)) {
                    logToFirebase(key, map)
                }

                if (ArrayUtils.contains(ReportChannel.S2S, reportChannels)) {
                    reportToS2S(key, map)
                }

                // The flag is saved only after every channel call returns. If logToFirebase throws
                // on an unsupported value, the key stays unmarked and the next call tries again.
                PrefsHelper.savePref(true, "pref_af_firebase", key)
            }
        }

        fun reportOnceInAppSession(
            key: String,
            map: Map<String, Any>? = emptyMap(),
            reportChannels: Array<ReportChannel> = arrayOf(
                ReportChannel.AppsFlyer,
                ReportChannel.Firebase
            ),
            reportCondition: () -> Boolean = { true }
        ) {
            // The key is marked only after the channels run, as in reportOnce. A key that was
            // never marked reads as null here, which also passes the test.
            if (reportedKeys[key] != true && reportCondition()) {
                LogFacade.debug(TAG, "reportOnceInAppSession $key content:$map")
                if (ArrayUtils.contains(ReportChannel.AppsFlyer, reportChannels)) {
                    logToAppsFlyer(key, map)
                }

                if (ArrayUtils.contains(ReportChannel.Firebase, reportChannels)) {
                    logToFirebase(key, map)
                }

                if (ArrayUtils.contains(ReportChannel.S2S, reportChannels)) {
                    reportToS2S(key, map)
                }

                reportedKeys[key] = true
            }
        }

        private fun logToAppsFlyer(key: String, map: Map<String, Any>?) {
            // The uid is put first and the caller's map second, so a caller entry named
            // af_customer_user_id replaces it. For example, a map of {"af_customer_user_id": 5}
            // sends 5.
            val finalEventContent: ArrayMap<String, Any> = ArrayMap(1)
            finalEventContent["af_customer_user_id"] = LiveReportHelper.currentUid
            if (!map.isNullOrEmpty()) {
                finalEventContent.putAll(map)
            }

            AppUtils2.logAppsFlyerEvent(
                AppsFlyerLib.getInstance(),
                AppContextHolder.getAppContext(),
                key,
                finalEventContent
            )
        }

        private fun logToFirebase(key: String, map: Map<String, Any>?) {
            val bundle = Bundle()
            // The uid is stored as a Long. A caller entry with the same key is put later and
            // overwrites it, because Bundle keeps only the last put for a key.
            bundle.putLong("af_customer_user_id", LiveReportHelper.currentUid)
            map?.let {
                for ((mapKey, mapValue) in it) {
                    // Order matters because the first matching branch wins. Bundle is a
                    // Parcelable, so it is checked before Parcelable. A String is tested as a
                    // CharSequence before Serializable. Object arrays are Serializable, so
                    // Array<*> comes before Serializable. Any other type throws, which aborts the
                    // whole Firebase event.
                    when (mapValue) {
                        is Boolean -> bundle.putBoolean(mapKey, mapValue)
                        is Byte -> bundle.putByte(mapKey, mapValue)
                        is Char -> bundle.putChar(mapKey, mapValue)
                        is Double -> bundle.putDouble(mapKey, mapValue)
                        is Float -> bundle.putFloat(mapKey, mapValue)
                        is Int -> bundle.putInt(mapKey, mapValue)
                        is Long -> bundle.putLong(mapKey, mapValue)
                        is Short -> bundle.putShort(mapKey, mapValue)
                        is Bundle -> bundle.putBundle(mapKey, mapValue)
                        is CharSequence -> bundle.putCharSequence(mapKey, mapValue)
                        is Parcelable -> bundle.putParcelable(mapKey, mapValue)
                        is BooleanArray -> bundle.putBooleanArray(mapKey, mapValue)
                        is ByteArray -> bundle.putByteArray(mapKey, mapValue)
                        is CharArray -> bundle.putCharArray(mapKey, mapValue)
                        is DoubleArray -> bundle.putDoubleArray(mapKey, mapValue)
                        is FloatArray -> bundle.putFloatArray(mapKey, mapValue)
                        is IntArray -> bundle.putIntArray(mapKey, mapValue)
                        is LongArray -> bundle.putLongArray(mapKey, mapValue)
                        is ShortArray -> bundle.putShortArray(mapKey, mapValue)
                        is Array<*> -> {
                            // The check uses the array's runtime component type, not its elements.
                            // arrayOf("a") has String and goes to putStringArray.
                            // arrayOf<Any>("a") has Object, which matches no branch, so it throws.
                            val componentType = mapValue::class.java.componentType
                            when {
                                Parcelable::class.java.isAssignableFrom(componentType) -> {
                                    @Suppress("UNCHECKED_CAST")
                                    bundle.putParcelableArray(mapKey, mapValue as Array<Parcelable>)
                                }
                                String::class.java.isAssignableFrom(componentType) -> {
                                    @Suppress("UNCHECKED_CAST")
                                    bundle.putStringArray(mapKey, mapValue as Array<String>)
                                }
                                CharSequence::class.java.isAssignableFrom(componentType) -> {
                                    @Suppress("UNCHECKED_CAST")
                                    bundle.putCharSequenceArray(mapKey, mapValue as Array<CharSequence>)
                                }
                                // Arrays of a Serializable component such as Integer are stored as
                                // one Serializable value, not as a typed Bundle array.
                                Serializable::class.java.isAssignableFrom(componentType) -> {
                                    bundle.putSerializable(mapKey, mapValue as Serializable)
                                }
                                else -> throw IllegalArgumentException("Illegal value array type ${componentType.canonicalName} for key \"$mapKey\"")
                            }
                        }
                        is Serializable -> bundle.putSerializable(mapKey, mapValue)
                        is IBinder -> bundle.putBinder(mapKey, mapValue)
                        is Size -> bundle.putSize(mapKey, mapValue)
                        is SizeF -> bundle.putSizeF(mapKey, mapValue)
                        else -> throw IllegalArgumentException("Illegal value type ${mapValue::class.java.canonicalName} for key \"$mapKey\"")
                    }
                }
            }
            FirebaseReporter.reportEvent(bundle, key)
        }

        private fun reportToS2S(key: String, map: Map<String, Any>?) {
            // This map is built the same way as in logToAppsFlyer, so caller entries override the
            // uid here too.
            val finalEventContent: ArrayMap<String, Any> = ArrayMap(1)
            finalEventContent["af_customer_user_id"] = LiveReportHelper.currentUid
            if (!map.isNullOrEmpty()) {
                finalEventContent.putAll(map)
            }

            val protoRequest = ProtoRequest3.Builder(PCS_AfS2SReportReq::class, PCS_AfS2SReportRes::class)
            protoRequest.request {
                advertisingId = AdvertisingIdHolder.advertisingId
                // A null AppsFlyer UID is sent as an empty string.
                appsflyerId = (
                    AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.getAppContext())
                        ?: ""
                )

                // The server event name has a prefix; a key of "login" is sent as "S2S_login".
                eventName = "S2S_$key"
                val eventParams = JSONObject()
                for ((paramKey, paramValue) in finalEventContent) {
                    // ArrayMap entries come through as platform types, so null keys or values are
                    // skipped here instead of being passed on.
                    if (paramKey != null && paramValue != null) {
                        EncoderUtils.putObjectSafely(
                            eventParams,
                            paramKey,
                            paramValue
                        )
                    }
                }

                // The parameters go to the server as one JSON string, for example
                // {"af_customer_user_id":123,"level":3}.
                eventValue = eventParams.toString()
            }

            // Both callbacks only log, so a failed send is neither retried nor reported back to
            // the caller.
            protoRequest.successCallback = {
                LogFacade.info(TAG, "success report event: ${protoRequest.req?.eventName} to server ${protoRequest.req?.eventValue} with proto seqId:${protoRequest.req?.seq()}")
            }

            protoRequest.errorCallback = {
                LogFacade.info(TAG, "failed report event: ${protoRequest.req?.eventName} to server, res:$it")
            }

            val finalProtoRequest = protoRequest.build()
            // The send is launched on CoroutineScopes.primaryScope, so reportToS2S returns before
            // any response arrives.
            CoroutineScopes.primaryScope.launch { finalProtoRequest.sendForResult() }
        }
    }
}
