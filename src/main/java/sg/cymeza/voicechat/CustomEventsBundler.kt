/*
 * Builds a Bundle that carries the event type and application id. For the custom-app-events type
 * it also adds a JSON array of custom events. createEventsBundle gets that array from
 * buildCustomEvents, which removes deprecated events and asks the fetched app settings whether
 * implicitly logged events may be included. Both methods return null when the class is shielded or
 * when a throwable is caught, and they record the crash first.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONArray

/**
 * Builds the parameter bundle sent to the remote app-events service.
 */
object CustomEventsBundler {

    /**
     * The tag is taken from RemoteServiceWrapper's simple name, so these debug lines are logged
     * under that class's name.
     */
    private val TAG = RemoteServiceWrapper::class.java.simpleName

    @JvmStatic
    fun createEventsBundle(
        eventType: RemoteServiceWrapper.EventType,
        applicationId: String,
        appEvents: List<AppEvent>,
    ): Bundle? {
        if (CrashShieldUtil.isShielded(this::class.java)) return null
        try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventType.toString())
            eventBundle.putString("app_id", applicationId)
            if (RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS == eventType) {
                val jsonArray = buildCustomEvents(applicationId, appEvents)
                // An empty array means no event passed the filters, so no bundle is returned for
                // this batch.
                if (jsonArray!!.length() == 0) {
                    return null
                }
                eventBundle.putString("custom_events", jsonArray.toString())
            }
            return eventBundle
        } catch (th: Throwable) {
            CrashShieldUtil.recordCrash(th, this::class.java)
        }
        return null
    }

    fun buildCustomEvents(applicationId: String, appEvents: List<AppEvent>): JSONArray? {
        if (CrashShieldUtil.isShielded(this)) return null
        try {
            val jsonArray = JSONArray()
            val events = ListUtils.toArrayList(appEvents)
            // Filters the working list in place before the checksum and implicit-logging checks
            // run.
            DeprecatedEventFilter.removeDeprecatedEvents(events)
            // Stays false if the settings are missing or the query throws, so implicit events are
            // then left out.
            var supportsImplicitLogging = false
            if (!CrashShieldUtil.isShielded(this)) {
                try {
                    val appSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false)
                    if (appSettings != null) {
                        supportsImplicitLogging = appSettings.supportsImplicitLogging()
                    }
                } catch (th: Throwable) {
                    CrashShieldUtil.recordCrash(th, this)
                }
            }
            // For example, a valid explicit event is always added, while a valid implicit event is
            // added only when the settings allow implicit logging.
            for (event in events) {
                if (event.isChecksumValid) {
                    // Ensure the event is not implicitly collected or the implicit logging is
                    // supported
                    if (!event.isImplicit || (supportsImplicitLogging && event.isImplicit)) {
                        jsonArray.put(event.jsonObject)
                    }
                } else {
                    // An event whose checksum is invalid is logged and left out of the array.
                    SdkUtility.logd(TAG, "Event with invalid checksum: $event")
                }
            }
            return jsonArray
        } catch (th: Throwable) {
            CrashShieldUtil.recordCrash(th, this)
            return null
        }
    }
}
