/*
 * Wraps an EventReporter for implicit event logging, and through UserDataSetter merges user data
 * into UserDataStore's hashed map before persisting it. setUserData prepares and normalizes each
 * value and merges it into a comma-separated history per key. It then serializes the whole map and
 * queues it on the SDK executor under a fixed key. Failures are recorded with CrashGuard rather
 * than thrown, and nothing happens while CrashGuard has disabled the store.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Bundle

class EventLogger(val loggerImpl: EventReporter) {
    object UserDataSetter {
        @JvmStatic
        fun setUserData(ud: HashMap<String, String>) {
            if (CrashGuard.isDisabled(UserDataStore::class.java)) {
                return
            }
            try {
                // The store is initialized lazily on the first call that finds the flag unset.
                val initialized = UserDataStore.initialized.get()
                val store = UserDataStore.instance
                if (!initialized) {
                    store.init()
                }
                for ((key, value) in ud) {
                    // trim removes leading and trailing spaces and control characters (any char up
                    // to ' ') before the value is prepared and normalized.
                    val builderAppendUserDataMapValue =
                        HashingUtil.normalize(
                            store.prepareValue(
                                key,
                                value.trim { it <= ' ' }
                            )
                        )
                    // A known key gets the new value appended to its comma list; an unknown key
                    // stores the value alone.
                    if (UserDataStore.hashedUserData.containsKey(key)) {
                        val prevValue = UserDataStore.hashedUserData.get(key)
                        val strArrSplit: Array<String>
                        if (prevValue != null) {
                            strArrSplit = prevValue.split(",".toRegex())
                                .toTypedArray()
                        } else {
                            strArrSplit = arrayOf<String>()
                        }
                        val set: MutableSet<String?> = SetUtils.setOf(*strArrSplit)
                        // A value already in the list ends the whole call: later keys are skipped
                        // and the map is neither serialized nor queued.
                        if (set.contains(builderAppendUserDataMapValue)) {
                            return
                        }
                        // keeps at most the five latest values per key
                        val builder = StringBuilder()
                        var i = 1
                        if (strArrSplit.size > 0) {
                            // With five stored values the first is dropped, so "a,b,c,d,e" plus
                            // "f" becomes "b,c,d,e,f".
                            if (strArrSplit.size >= 5) {
                                while (i < 5) {
                                    builder.append(strArrSplit.get(i))
                                        .append(",")
                                    i++
                                }
                                builder.append(builderAppendUserDataMapValue)
                                set.remove(strArrSplit.get(0))
                            } else {
                                // With fewer than five values the new one is appended, so "a,b"
                                // plus "c" becomes "a,b,c".
                                builder.append(prevValue).append(",")
                                    .append(builderAppendUserDataMapValue)
                            }
                        } else {
                            builder.append(builderAppendUserDataMapValue)
                        }
                        val str: String? = builder.toString()
                        UserDataStore.hashedUserData.put(key, str)
                    } else {
                        UserDataStore.hashedUserData.put(key, builderAppendUserDataMapValue)
                    }
                }
                // The whole map is serialized, not only the keys changed in this call.
                val userDataString =
                    HashingUtil.serialize(UserDataStore.hashedUserData)
                if (!CrashGuard.isDisabled(store)) {
                    try {
                        SdkConfig.getExecutor().execute(
                            TaskRunnable5(
                                1,
                                "com.facebook.appevents.UserDataStore.internalUserData",
                                userDataString
                            )
                        )
                        // Returns once the task is handed to the executor. If the hand-off throws,
                        // the error is recorded against the store instance, not the class.
                        return
                    } catch (th: Throwable) {
                        CrashGuard.record(
                            th,
                            store
                        )
                    }
                }
            } catch (th2: Throwable) {
                CrashGuard.record(
                    th2,
                    UserDataStore::class.java
                )
            }
        }
    }

    /**
     * Logs only while HamoEnabled.enabled() is true. Note the swapped order: the event name goes
     * first to logImplicitEvent.
     */
    fun logEvent(bundle: Bundle?, str: String?) {
        if (HamoEnabled.enabled()) {
            loggerImpl.logImplicitEvent(str, bundle)
        }
    }

    /**
     * Both secondary constructors build the EventReporter from the context. This one passes a null
     * second argument.
     */
    constructor(context: Context?) : this(EventReporter(context, null as String?))

    constructor(context: Context?, str: String?) : this(EventReporter(
        context,
        str
    ))
}
