/*
 * Merges in-memory app events into the persisted event store: each method reads the whole stored
 * set, adds events under their access-token/app-id key and writes the set back. Both methods lock
 * the same object monitor, so their read-modify-write cycles never interleave. Both skip all work
 * when the class is shielded, and they record any thrown error instead of passing it on.
 */
package sg.cymeza.voicechat

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents

object AppEventsPersistence {
    @JvmStatic
    @Synchronized
    fun persistEvents(eventsToPersist: AppEventCollection) {
        if (CrashShieldUtil.isShielded(AppEventsPersistence::class.java)) {
            return
        }

        try {
            EventConstants.initialValue
            val persistedEvents: PersistedEvents = PersistedEventsStore.read()
            for (accessTokenAppId in eventsToPersist.keys) {
                // A key with no value throws here, the catch below records it, and nothing is
                // written, so earlier merged keys are lost too.
                val events = eventsToPersist[accessTokenAppId]
                    ?: throw IllegalStateException("Required value was null.")
                persistedEvents.addEvents(accessTokenAppId, events.events())
            }
            PersistedEventsStore.write(persistedEvents)
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, AppEventsPersistence::class.java)
        }
    }

    @JvmStatic
    @Synchronized
    fun addEvent(accessTokenAppId: AccessTokenAppIdPair, appEvents: AppEventsStore) {
        if (CrashShieldUtil.isShielded(AppEventsPersistence::class.java)) {
            return
        }

        try {
            EventConstants.initialValue
            val persistedEvents: PersistedEvents = PersistedEventsStore.read()
            persistedEvents.addEvents(accessTokenAppId, appEvents.events())
            PersistedEventsStore.write(persistedEvents)
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, AppEventsPersistence::class.java)
        }
    }
}
