/*
 * Groups static helpers and two interface implementations in one singleton. initialize binds the
 * application context and activity lifecycle tracking once, under a lock on SegmentPoolUtils. The
 * key builders read timing and device values gathered by the same TouchMonitor instance. The
 * remaining helpers are independent conversions: lists to and from JSON arrays, birthday strings
 * to ages, raw room lists to filtered lists, granularity codes to names, and event enrichment
 * before AppsFlyer logging. test and provide implement FileMoveFilter through reflection and
 * ObjectProvider through CapabilityHolder.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.yy.iheima.outlets.YYServiceUnboundException
import java.io.File
import java.lang.reflect.Method
import java.util.Calendar
import org.json.JSONArray
import sg.dalvadex.live.aidl.RoomStruct

object AppUtils2 : FileMoveFilter, ObjectProvider {
    /**
     * Idempotent: the enabled check and set happen under the same lock, so concurrent callers
     * initialize once and later calls return at once. Lifecycle callbacks are separately guarded
     * by the monitor's registered flag, with activityCount reset to 0 just before registration.
     */
    @JvmStatic
    fun initialize(context: Context?) {
        if (context == null) {
            throw IllegalArgumentException("context must not be null!")
        }
        synchronized(SegmentPoolUtils::class.java) {
            if (SegmentPoolUtils.enabled) {
                return
            }
            // An Application context is kept as is; any other context is replaced by its
            // application context, which the cast below requires to be an Application.
            SegmentPoolUtils.appContext = if (context is Application) context else context.getApplicationContext()
            val monitor = TouchMonitor.Holder.INSTANCE
            val registered = monitor.registered
            // Register the lifecycle callbacks only once
            if (!registered.get()) {
                monitor.activityCount = 0
                (SegmentPoolUtils.appContext as Application).registerActivityLifecycleCallbacks(monitor.lifecycleCallbacks)
                registered.set(true)
            }
            SegmentPoolUtils.enabled = true
        }
    }

    /**
     * A null or empty list produces "[]"; otherwise each element is put in order, so [1, 2]
     * becomes "[1,2]".
     */
    @JvmStatic
    fun toJsonArray(intList: kotlin.collections.List<Int?>?): String? {
        val ret = JSONArray()
        if (intList != null && !intList.isEmpty()) {
            for (i in intList) {
                ret.put(i)
            }
        }
        return ret.toString()
    }

    /**
     * Returns null for a null or empty string, and also for anything that fails to parse or
     * convert, so bad input and missing input look the same to callers.
     */
    @JvmStatic
    fun parseRoomList(jsonStr: String?): ArrayList<Int>? {
        val roomIdList: ArrayList<Int>
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                roomIdList = AtbChannelUtil.toIntegerList(JSONArray(jsonStr))
                return roomIdList
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Same null-on-failure contract as parseRoomList, with the elements converted to strings.
     */
    @JvmStatic
    fun parseRoomListFallback(jsonStr: String?): ArrayList<String>? {
        val roomIdList: ArrayList<String>
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                roomIdList = AtbChannelUtil.toStringList(JSONArray(jsonStr))
                return roomIdList
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Adds vercode (the version code as a string) and appid to the caller's map before logging.
     * The map passed in is therefore changed, and any existing entries under those keys are
     * replaced.
     */
    @JvmStatic
    fun logAppsFlyerEvent(
        lib: AppsFlyerLib,
        context: Context,
        eventName: String,
        eventValues: MutableMap<String, Any?>
    ) {
        eventValues.put("vercode", AppInfo2.getVersionCode().toString() + "")
        eventValues.put("appid", AppInfo2.getPackageName())
        lib.logEvent(context, eventName, eventValues)
    }

    /**
     * Only 0, 1 and 2 have names; any other value throws IllegalArgumentException.
     */
    @JvmStatic
    fun granularityName(granularity: Int): String {
        when (granularity) {
            0 -> {
                return "GRANULARITY_PERMISSION_LEVEL"
            }
            1 -> {
                return "GRANULARITY_COARSE"
            }
            2 -> {
                return "GRANULARITY_FINE"
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Joins five TouchMonitor timing values with colons in a fixed order: lastTouchTime,
     * lastDownTime, touchEndTime, lastUpTime, touchStartTime. Values 1 to 5 would give
     * "1:2:3:4:5".
     */
    @JvmStatic
    fun buildCompositeKey(): String {
        val monitor = TouchMonitor.Holder.INSTANCE

        val stringJoiner =
            arrayOf<CharSequence>(
                monitor.lastTouchTime.toString(), monitor.lastDownTime.toString(),
                monitor.touchEndTime.toString(), monitor.lastUpTime.toString(),
                monitor.touchStartTime.toString()
            )
        var stringBuilder = StringBuilder()
        stringBuilder.append(stringJoiner[0])
        // The first value is appended before the loop, so colons only separate values and never
        // lead or trail.
        for (index in 1..<5) {
            stringBuilder.append(":")
            stringBuilder.append(stringJoiner[index])
        }
        return stringBuilder.toString()
    }

    /**
     * Same colon joining for the device name, pressure history and tool major history, giving
     * three fields such as "a:b:c".
     */
    @JvmStatic
    fun buildShortCompositeKey(): String {
        val touchMonitor = TouchMonitor.Holder.INSTANCE

        val stringJoiner =
            arrayOf<CharSequence>(
                touchMonitor.deviceName.toString(),
                touchMonitor.pressureHistory.toString(),
                touchMonitor.toolMajorHistory.toString()
            )
        var stringBuilder = StringBuilder()
        stringBuilder.append(stringJoiner[0])
        for (index in 1..<3) {
            stringBuilder.append(":")
            stringBuilder.append(stringJoiner[index])
        }
        return stringBuilder.toString()
    }

    /**
     * 根据生日字符串 (yyyy-MM-dd) 计算用户年龄.
     *
     * @param birthday 用户生日.
     * @return 用户年龄.
     */
    @JvmStatic
    fun calculateAge(birthday: String?): Int {
        // Null or unparseable birthdays give 0.
        if (birthday == null) return 0
        var age = 0
        val birthdate = parseDate(birthday)
        if (birthdate != null) {
            val now = Calendar.getInstance()

            val nowYear = now.get(Calendar.YEAR)
            val nowMonth = now.get(Calendar.MONTH) + 1
            val nowDay = now.get(Calendar.DAY_OF_MONTH)

            val birthdayYear = birthdate.get(Calendar.YEAR)
            val birthdayMonth = birthdate.get(Calendar.MONTH) + 1
            val birthdayDay = birthdate.get(Calendar.DAY_OF_MONTH)

            // Counts whole years, minus one if this year's birthday has not come yet. Born on
            // month 6 day 15 and checked 24 years later on month 6 day 14 gives 24 - 1 = 23; the
            // same check on day 15 gives 24.
            age = nowYear - birthdayYear
            if (nowMonth < birthdayMonth || (nowMonth == birthdayMonth && nowDay < birthdayDay)) {
                age--
            }

            // A birthday in the future would give a negative age, which is clamped to 0.
            if (age < 0) {
                age = 0
            }
        }
        return age
    }

    /**
     * Keeps rooms in input order and skips nulls, rooms with id 0 (logged with mediaFlag and
     * tabId), ids listed in RoomStructUtils.rooms and repeats of an id already kept. An empty
     * input yields an empty list.
     */
    @JvmStatic
    fun filterRooms(
        mediaFlag: Int,
        tabId: String?,
        inRooms: kotlin.collections.List<RoomStruct?>?
    ): ArrayList<RoomStruct?> {
        val rooms: kotlin.collections.MutableList<RoomStruct?> = ArrayList<RoomStruct?>()
        try {
            val myUid = UserInfoHelper.getUid()
        } catch (e: YYServiceUnboundException) {
        }
        if (!FirebaseReporter.isEmptyCollection(inRooms)) {
            val addedRoomIds: kotlin.collections.MutableSet<Long?> = HashSet<Long?>()
            val isVisitor = LoginStateManager.SingletonHolder.INSTANCE.isVisitor

            for (room in inRooms!!) {
                if (room == null) {
                    continue
                }
                if (room.roomId == 0L) {
                    LogFacade.info(
                        "RoomList",
                        ("remove room for roomId is 0, "
                                + "room list type: " + mediaFlag) + " room tab id: " + tabId
                    )
                    continue
                }
                // Skip removed rooms and duplicates
                if (room == null || RoomStructUtils.rooms.contains(room.roomId) || addedRoomIds.contains(
                        room.roomId
                    )
                ) {
                    continue
                }

                rooms.add(room)
                // The id is recorded only after the room is added, so the first occurrence of a
                // repeated id is the one kept.
                addedRoomIds.add(room.roomId)
            }
        }
        return rooms as ArrayList<RoomStruct?>
    }

    /**
     * Accepts exactly three dash-separated numeric fields, trimming whitespace around each.
     * Anything else, including non-numeric parts, returns null.
     */
    @JvmStatic
    fun parseDate(date: String?): Calendar? {
        if (date != null) {
            val dateGroup = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (dateGroup.size == 3) {
                try {
                    val year = dateGroup[0].trim { it <= ' ' }.toInt()
                    // Calendar months are zero-based, so the text month is reduced by one. The
                    // calendar is lenient by default, so a month of 13 rolls into the next year
                    // instead of failing. set changes only the year, month and day, leaving the
                    // time of day at the current time.
                    val month = dateGroup[1].trim { it <= ' ' }.toInt() - 1
                    val day = dateGroup[2].trim { it <= ' ' }.toInt()
                    val result = Calendar.getInstance()
                    result.set(year, month, day)
                    return result
                } catch (e: NumberFormatException) {
                }
            }
        }
        return null
    }

    /**
     * Looks up a static optimizedPathFor(File, File) on the target's class, calls it with src and
     * dst, and passes only when the returned path exists on disk. Any failure of the call is
     * rethrown as a RuntimeException naming the type.
     */
    override fun test(target: Any, src: File, dst: File): Boolean {
        val type = target.javaClass
        val m: Method = ReflectionHelper.findMethod(
            type,
            "optimizedPathFor",
            File::class.java, File::class.java
        )
        val file: Any?
        try {
            file = String::class.java.cast(m.invoke(null, src, dst))
        } catch (e: Exception) {
            throw RuntimeException("Failed to invoke static method " + "optimizedPathFor" + " on type " + type, e)
        }
        val file1 = File(file as String)
        return file1.exists()
    }

    /**
     * Returns the value from the ValueSupplier4 held by CapabilityHolder; a holder of any other
     * type fails the cast with ClassCastException.
     */
    override fun provide(): Any? {
        return (CapabilityHolder.instance.get() as ValueSupplier4).value()
    }
}
