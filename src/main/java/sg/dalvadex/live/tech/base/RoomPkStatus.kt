/*
 * Extends a PK status report with six side fields that go into the report map, survive parceling
 * and can be persisted. Persisting writes the whole object to a Parcel, Base64-encodes the bytes
 * and stores them in the "pk_persistence_info" MMKV store. The key is built from the current
 * user's uid, and clearCache writes null under that same key.
 */
package sg.dalvadex.live.tech.base

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogTags
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.PkStatusReport
import sg.cymeza.voicechat.UserInfoHelper

class RoomPkStatus(pkId: Long, pkType: String?, tag: Int) : PkStatusReport(pkId, pkType, tag), Parcelable {

    private var mySideUid = 0

    private var otherSideUid = 0

    /**
     * Stays -1 until restored from a parcel, and addContentsToMap then reports it as "-1".
     */
    private var myRole: Int = -1

    private var pkStartTime: String = ""

    private var pkEndTime: String = ""

    private var pkDuration: String = ""

    override val TAG: String
        get() = "PkTechReport_RoomPkStatus"

    fun setInfoWhenPkStart(pkInfo: RoomPkInfo) {
        when (pkInfo) {
            is RoomPkInfo.WhenStart -> {
                ListUtils.firstOrNull<Any>(null)
                throw NullPointerException()
            }
        }
    }

    /**
     * Integers are sent as decimal strings and times as their stored text. A report never restored
     * or ended carries "0", "0", "-1" and three empty strings.
     */
    override fun addContentsToMap(map: MutableMap<String, String>) {
        map["tech_my_side_uid"] = mySideUid.toString()
        map["tech_other_side_uid"] = otherSideUid.toString()
        map["tech_my_role"] = myRole.toString()
        map["tech_pk_start_time"] = pkStartTime
        map["tech_pk_end_time"] = pkEndTime
        map["tech_pk_duration"] = pkDuration
    }

    override fun updateDataWhenEnded() {
        super.updateDataWhenEnded()
        // Runs after the base class has updated its own data; the end time uses the pattern
        // yyyy-MM-dd HH:mm:ss in UTC.
        val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())
        this.pkEndTime = endTime
    }

    /**
     * Reads pkId, type and tag, then the base fields through recoverFromParcel, then the six local
     * fields. These must follow exactly the order writeToParcel writes them, or every later value
     * is misread. Null strings come back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(), parcel.readString(), parcel.readInt()
    ) {
        recoverFromParcel(parcel)
        mySideUid = parcel.readInt()
        otherSideUid = parcel.readInt()
        myRole = parcel.readInt()
        pkStartTime = parcel.readString() ?: ""
        pkEndTime = parcel.readString() ?: ""
        pkDuration = parcel.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcelLocal(dest, flags)
        dest.writeInt(mySideUid)
        dest.writeInt(otherSideUid)
        dest.writeInt(myRole)
        dest.writeString(pkStartTime)
        dest.writeString(pkEndTime)
        dest.writeString(pkDuration)
    }

    override fun describeContents(): Int = 0

    override fun saveToFile() {
        // The key uses the current user's uid at call time, so a save and a clear made under
        // different users touch different entries. Any exception while marshalling or storing is
        // logged and the save is dropped.
        val cacheKey = cacheKey
        try {
            val marshall = with(Parcel.obtain()) {
                writeToParcel(this, 0)
                val x = marshall()
                recycle()
                x
            }
            // Flag 0 is Base64.DEFAULT, which wraps lines in the encoded text.
            val cont = Base64.encodeToString(marshall, 0)
            MMKVFactory.getPrefs("pk_persistence_info").edit().putString(cacheKey, cont).apply()
        } catch (e: Exception) {
            LogFacade.error(LogTags.TAG, "saveParcelToMMKV. exception=" + e.message)
        }
    }

    override fun clearCache() {
        val cacheKey = cacheKey
        MMKVFactory.getPrefs("pk_persistence_info").edit().putString(cacheKey, null).apply()
    }

    companion object {
        private val cacheKey: String
            get() = "room_pk_persistence_info_${UserInfoHelper.safeUserInfo.uidOrZero}"
    }
}
