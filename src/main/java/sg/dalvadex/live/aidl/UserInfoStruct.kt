/*
 * Holds one user's profile as a flat set of mutable fields and fills it from three sources: a
 * server attribute map of string keys and values, the local config service, and an Android Parcel.
 * The attribute path runs from the companion factories (fromUserAttr, buildFromAttr,
 * REMOTE_DATA_FACTORY) into parseUserAttr. parseUserAttr maps each key to a field and hands
 * JSON-encoded values to small private parsers that log and swallow their parse errors. The Parcel
 * path pairs writeToParcel with the Parcel constructor, which must read fields in the same order;
 * fields after preferCountries are read only while bytes remain. List-like fields stay stored as
 * JSON strings and are decoded on each access by computed properties, while copyTo moves every
 * field onto another instance.
 */
package sg.dalvadex.live.aidl

import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils

import com.yy.iheima.outlets.YYServiceUnboundException

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

import kotlin.Pair
import kotlin.math.abs
import kotlin.math.max

import org.json.JSONArray
import org.json.JSONObject

import sg.cymeza.voicechat.AppLogger3
import sg.cymeza.voicechat.AppUtils2
import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.BoundedTypeHolder
import sg.cymeza.voicechat.ChatUtils
import sg.cymeza.voicechat.CodeConverter
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.RemoteDataFactory
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.ThreadStringBuilder
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData
import okhttp3.HttpUrl
import sg.dalvadex.live.mood.data.MoodTag
import sg.dalvadex.live.wealth.data.WealthMedal

/**
 * Comparable by nickname and Parcelable through AbsSyncData. Every field is public, mutable and
 * written directly by the parsers, copyTo and callers, and nothing here synchronizes access, so
 * instances shared across threads need outside coordination.
 */
open class UserInfoStruct : AbsSyncData, Comparable<UserInfoStruct> {

    /**
     * Numeric account id from the 'yyuid' attribute, separate from the uid kept by AbsSyncData;
     * displayId falls back to it when myId is empty, and 0 means it was absent or unparsable.
     */
    @JvmField
    var id: Int = 0
    /**
     * Set to 'user_name' only when bit 1 of bindStatus is set, and to an empty string otherwise,
     * so an empty myId does not prove the attribute was missing from the map.
     */
    @JvmField
    var myId: String? = null
    @JvmField
    var name: String? = null
    @JvmField
    var email: String? = null
    @JvmField
    var gender: String? = null
    /**
     * Smallest of the three avatar URLs; getDisplayHeadUrl tries bigHeadUrl first, then
     * middleHeadUrl, then this one.
     */
    @JvmField
    var headUrl: String? = null
    @JvmField
    var middleHeadUrl: String? = null
    /**
     * Filled from the 'bigUrl' member of the data2 JSON rather than from a top-level attribute
     * key, and becomes an empty string when data2 lacks that member.
     */
    @JvmField
    var bigHeadUrl: String? = null
    /**
     * The album fields hold raw JSON objects whose values are URL strings; checkUrlIsValid walks
     * those values one by one.
     */
    @JvmField
    var bigAlbum: String? = null
    @JvmField
    var midAlbum: String? = null
    @JvmField
    var smallAlbum: String? = null
    @JvmField
    var webpAlbumJson: String? = null
    /**
     * Holds the digits with a leading '+' after parsePhone, or an empty string when the attribute
     * is missing, '0' or not all digits; phoneNo keeps the same digits as a number, otherwise 0.
     */
    @JvmField
    var phone: String? = null
    @JvmField
    var phoneNo: Long = 0
    /**
     * Parsed with parseLongAttr, so missing or malformed 'current_phone' yields 0 instead of an
     * exception.
     */
    @JvmField
    var curPhoneOnSvr: Long = 0
    @JvmField
    var signature: String? = null
    @JvmField
    var city: String? = null
    @JvmField
    var birthday: String? = null
    @JvmField
    var hometown: String? = null
    /**
     * Normalized by getAuthType, so only 1, 2 or 3 are ever stored from data4; any other incoming
     * value becomes 1.
     */
    @JvmField
    var authType: Int = 0
    @JvmField
    var authInfo: String? = null
    /**
     * Bit set compared against the USER_BIND_STATUS_* flags; parseUserAttr tests the lowest bit to
     * decide whether myId is kept.
     */
    @JvmField
    var bindStatus: Int = 0
    /**
     * medal, card and avatarDeck each hold one URL pulled from the same 'logo' JSON attribute, and
     * all three stay unchanged when that attribute is empty.
     */
    @JvmField
    var medal: String? = null
    @JvmField
    var card: String? = null
    @JvmField
    var avatarDeck: String? = null
    /**
     * Each social account pair of name and switch comes from one sub-object of data6; when a
     * sub-object is missing, its pair keeps the value it had.
     */
    @JvmField
    var fbUidName: String? = null
    @JvmField
    var fbUrlSwitch: String? = null
    @JvmField
    var twUidName: String? = null
    @JvmField
    var twUrlSwitch: String? = null
    @JvmField
    var vkUidName: String? = null
    @JvmField
    var vkUrlSwitch: String? = null
    @JvmField
    var ytIdName: String? = null
    @JvmField
    var ytUrlSwitch: String? = null
    @JvmField
    var igName: String? = null
    @JvmField
    var igUrlSwitch: String? = null
    /**
     * Starts as an empty name with switch '0' instead of null, and the Parcel constructor turns a
     * null read of either value back into an empty string.
     */
    @JvmField
    var appleName: String? = ""
    @JvmField
    var appleUrlSwitch: String? = "0"
    @JvmField
    var fbNickName: String? = null
    /**
     * Replaced as a whole by School.parseFromJsonArray when data6 carries an education array;
     * copyTo turns an empty list into null on the target.
     */
    @JvmField
    var schools: MutableList<School?>? = null
    @JvmField
    var companies: MutableList<Company?>? = null
    /**
     * Serves as the floor and fallback for getLatestLogin; parseUserAttr stores 0 when 'uptime' is
     * missing.
     */
    @JvmField
    var uptime: Int = 0
    @JvmField
    var registerTime: String? = null
    @JvmField
    var midCover: String? = null
    @JvmField
    var bigCover: String? = null
    @JvmField
    var webpCover: String? = null
    @JvmField
    var homeTownCode: String? = null
    /**
     * Defaults to 1 when the attribute is absent or unparsable; isHomeTownCodeBind reads 1 as
     * bound.
     */
    @JvmField
    var homeTownCodeStatus: Byte = 0
    /**
     * Set only by parseRoomAttr; parseUserAttr never touches it.
     */
    @JvmField
    var fansNum: String? = null
    /**
     * Written by parseUserAttr from 'user_level' and then overwritten by parseRoomAttr from
     * 'grade' when fromRoomUserAttr builds the instance.
     */
    @JvmField
    var userLevel: Int = 0
    /**
     * No parser here assigns it; it travels only through the Parcel, copyTo and toString.
     */
    @JvmField
    var userLevelType: String? = null
    /**
     * Never null: parsePreferCountries clears and refills this list in place, and copyTo hands the
     * same list object to the target, so both instances then see each other's changes.
     */
    @JvmField
    var preferCountries: ArrayList<String?> = ArrayList()
    /**
     * True whenever the 'face' attribute is non-empty, whatever its content.
     */
    @JvmField
    var isFace: Boolean = false
    @JvmField
    var roomId: Long = 0
    /**
     * Defaults to 3 both here and when 'f_rel' is missing or unparsable, so 3 is the value seen
     * when nothing was reported.
     */
    @JvmField
    var followStatus: Int = 3
    /**
     * Either the raw 'room_info' attribute or a JSON object built by parseRoomInfo; an empty
     * string when neither qualifies.
     */
    @JvmField
    var roomInfo: String? = ""
    /**
     * isCertOk treats only 1 as done, matching CERTSTAT_DONE; 0 and 2 both read as not certified.
     */
    @JvmField
    var certStat: Int = 0
    @JvmField
    var certResult: String? = null
    /**
     * JSON array that parseCertStatList decodes into an IntArray.
     */
    @JvmField
    var certListStat: String? = null
    @JvmField
    var certListResults: String? = null
    /**
     * JSON array of string ids decoded into integers by userTagIds.
     */
    @JvmField
    var userTags: String? = null
    @JvmField
    var genderPre: String? = null
    @JvmField
    var genderLimit: Int = 0
    @JvmField
    var locBadge: Int = 0
    @JvmField
    var offlineBindId: String? = null
    /**
     * True only when 'off_line' is 1 and 'owner_in' is 0; owner_in of 1 forces false.
     */
    @JvmField
    var offline: Boolean = false
    @JvmField
    var homeTownCodeExt: String? = null
    @JvmField
    var userLanguages: String? = null
    @JvmField
    var emojis: String? = null
    /**
     * Follows the same owner_in rule as offline: 'isPersist' must be 1 and 'owner_in' 0.
     */
    @JvmField
    var persist: Boolean = false
    /**
     * Replaced by GsonUtils.jsonToList in parseUserAttr, filled in place by readStringList in the
     * Parcel constructor, and shared by reference in copyTo.
     */
    @JvmField
    var anchor_label: List<String>? = ArrayList<String>()
    /**
     * Not set by any parser here; it moves only through the Parcel, copyTo and toString.
     */
    @JvmField
    var bringGoods: Boolean = false
    /**
     * Defaults to NOTIFICATION_TYPE_HIGH; parseUserAttr overwrites it with null when
     * 'push_freq_cfg' is absent, while loadFromConfig falls back to '3' when the config is
     * unavailable.
     */
    @JvmField
    var notificationFrequencyType: String? = NOTIFICATION_TYPE_HIGH
    @JvmField
    var notificationOfficialType: String? = NOTIFICATION_OFFICIAL_RECEIVE
    /**
     * Stored as a JSON array string; dateInfoPreferToKnow reads its first element and
     * setDateInfoPreferToKnow writes a one-element array.
     */
    @JvmField
    var preferToKnow: String? = null
    @JvmField
    var socialPurpose: String? = null
    @JvmField
    var liveVirtPic: String? = null
    @JvmField
    var liveVirtCover: String? = null
    /**
     * JSON array string; getRace returns its first non-negative element and setRace writes a
     * one-element array.
     */
    @JvmField
    var race: String? = null
    @JvmField
    var sexInterest: String? = null
    @JvmField
    var userCountry: String? = null
    @JvmField
    var postInterest: String? = null
    @JvmField
    var userEmail: String? = null
    /**
     * 0 means not reported; getLatestLogin then returns uptime alone.
     */
    @JvmField
    var latestLogin: Long = 0
    /**
     * Kept as a JSON array string like race; getFinalRace decodes its first element.
     */
    @JvmField
    var finalRace: String? = null
    @JvmField
    var finalSexInterest: String? = null
    @JvmField
    var userAgeGroup: String? = null
    @JvmField
    var height: String? = null
    @JvmField
    var weight: String? = null
    @JvmField
    var income: String? = null
    @JvmField
    var useDevice: String? = null
    @JvmField
    var socialTagAssetJsonStr: String? = null
    @JvmField
    var socialTagAppearanceJsonStr: String? = null
    @JvmField
    var socialTagDoingJsonStr: String? = null
    @JvmField
    var school: String? = null
    @JvmField
    var company: String? = null
    /**
     * Falls back to height when 'deci_height' is absent, so readers can rely on it whenever height
     * was given.
     */
    @JvmField
    var heightDeci: String? = null
    @JvmField
    var weightDeci: String? = null
    /**
     * Neither wealthScore nor wealthMedal is set by parseUserAttr or loadFromConfig; both move
     * only through the Parcel and copyTo.
     */
    @JvmField
    var wealthScore: String? = null
    @JvmField
    var wealthMedal: WealthMedal? = null
    /**
     * JSON object whose values are themselves JSON strings holding 'faceid' and 'fuid'; decoded by
     * parseCertUrlFaces.
     */
    @JvmField
    var certUrlFaces: String? = null
    /**
     * Private and exposed as an Int through isJuvenilesBan() and setJuvenilesBan; it is never
     * reduced to a Boolean here and defaults to 0.
     */
    private var isJuvenilesBan: Int = 0
    @JvmField
    var socialTagsJsonStr: String? = null
    /**
     * Built by GsonUtils.jsonToBean from the 'mood_tag' JSON, and written to the Parcel as a
     * nested Parcelable.
     */
    @JvmField
    var moodInfo: MoodTag? = null
    @JvmField
    var realMatchFilterJson: String? = null

    @JvmField
    var fortuneId: Int = 0

    /**
     * When non-empty, myDisplayHeadUrl shows it ahead of every regular avatar URL.
     */
    @JvmField
    var auditingUrl: String? = null

    @JvmField
    var eyePics: String? = null

    @JvmField
    var emAvatarInfo: String? = null

    /**
     * 音色介绍语
     */
    @JvmField
    var voiceIntro: String? = null

    /**
     * Bare instance holding only the uid; every field keeps its declared default.
     */
    constructor(userId: Int) : super(userId)

    /**
     * Passes true as the third base argument together with the optional attribute filter;
     * REMOTE_DATA_FACTORY and fromOfficialUserAttr build instances this way.
     */
    constructor(userId: Int, isAdded: Boolean, attrFilter: Set<String>?) : super(
        userId,
        isAdded,
        true,
        attrFilter
    )

    /**
     * Takes the uid from the caller and then fills fields from the map, so any 'uid' key in the
     * map does not change the base id.
     */
    constructor(userId: Int, userAttr: Map<String, String>) : this(userId) {
        parseUserAttr(userAttr)
    }

    /**
     * Derives the uid with parseUid ('uid', then 'guestUid', else 0) before the map is parsed.
     */
    constructor(userAttr: Map<String, String>) : this(parseUid(userAttr)) {
        parseUserAttr(userAttr)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after AbsSyncData has read its
     * own part; a change to either method must be mirrored in the other, or every later field is
     * read from the wrong bytes.
     */
    constructor(source: Parcel) : super(source) {
        id = source.readInt()
        myId = source.readString()
        name = source.readString()
        email = source.readString()
        gender = source.readString()
        headUrl = source.readString()
        middleHeadUrl = source.readString()
        bigHeadUrl = source.readString()
        bigAlbum = source.readString()
        midAlbum = source.readString()
        smallAlbum = source.readString()
        webpAlbumJson = source.readString()
        phone = source.readString()
        phoneNo = source.readLong()
        curPhoneOnSvr = source.readLong()
        signature = source.readString()
        city = source.readString()
        birthday = source.readString()
        hometown = source.readString()
        authType = source.readInt()
        authInfo = source.readString()
        bindStatus = source.readInt()
        medal = source.readString()
        card = source.readString()
        avatarDeck = source.readString()
        fbUidName = source.readString()
        fbUrlSwitch = source.readString()
        twUidName = source.readString()
        twUrlSwitch = source.readString()
        vkUidName = source.readString()
        vkUrlSwitch = source.readString()
        ytIdName = source.readString()
        ytUrlSwitch = source.readString()
        igName = source.readString()
        igUrlSwitch = source.readString()
        fbNickName = source.readString()
        schools = source.createTypedArrayList(School.CREATOR)
        companies = source.createTypedArrayList(Company.CREATOR)
        uptime = source.readInt()
        registerTime = source.readString()
        midCover = source.readString()
        bigCover = source.readString()
        webpCover = source.readString()
        homeTownCode = source.readString()
        homeTownCodeStatus = source.readByte()
        fansNum = source.readString()
        userLevel = source.readInt()
        userLevelType = source.readString()
        // Reads into the existing preferCountries list instead of replacing it.
        source.readStringList(preferCountries)
        // Every read from here on runs only while unread bytes remain, so a shorter parcel leaves
        // the remaining fields at their declared defaults; each guarded read still assumes all
        // earlier ones consumed exactly their own bytes.
        if (source.dataAvail() > 0) {
            // Both apple values are read under one guard, and a null read becomes an empty string.
            this.appleName = source.readString() ?: ""
            this.appleUrlSwitch = source.readString() ?: ""
        }
        if (source.dataAvail() > 0) {
            isFace = source.readInt() == 1
        }
        if (source.dataAvail() > 0) {
            roomId = source.readLong()
        }
        if (source.dataAvail() > 0) {
            followStatus = source.readInt()
        }
        if (source.dataAvail() > 0) {
            this.roomInfo = source.readString() ?: ""
        }
        if (source.dataAvail() > 0) {
            certStat = source.readInt()
        }
        if (source.dataAvail() > 0) {
            this.certResult = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.certListStat = source.readString()
        }
        if (source.dataAvail() > 0) {
            certListResults = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.userTags = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.genderPre = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.genderLimit = source.readInt()
        }
        if (source.dataAvail() > 0) {
            this.locBadge = source.readInt()
        }
        if (source.dataAvail() > 0) {
            this.offlineBindId = source.readString()
        }
        if (source.dataAvail() > 0) {
            offline = source.readInt() == 1
        }
        if (source.dataAvail() > 0) {
            this.homeTownCodeExt = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.userLanguages = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.emojis = source.readString()
        }
        if (source.dataAvail() > 0) {
            persist = source.readInt() == 1
        }
        if (source.dataAvail() > 0) {
            // Reads into whatever list anchor_label refers to at this point.
            source.readStringList(anchor_label)
        }
        if (source.dataAvail() > 0) {
            bringGoods = source.readInt() == 1
        }
        if (source.dataAvail() > 0) {
            this.notificationFrequencyType = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.preferToKnow = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.socialPurpose = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.liveVirtPic = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.liveVirtCover = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.race = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.sexInterest = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.notificationOfficialType = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.userCountry = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.postInterest = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.userEmail = source.readString()
        }
        if (source.dataAvail() > 0) {
            latestLogin = source.readLong()
        }
        if (source.dataAvail() > 0) {
            this.finalRace = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.finalSexInterest = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.userAgeGroup = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.height = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.weight = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.income = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.useDevice = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.socialTagAssetJsonStr = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.socialTagAppearanceJsonStr = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.socialTagDoingJsonStr = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.school = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.company = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.heightDeci = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.weightDeci = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.wealthScore = source.readString()
        }
        if (source.dataAvail() > 0) {
            // Nested Parcelable fields are rebuilt with the class loader of their own type.
            this.wealthMedal = source.readParcelable<WealthMedal?>(WealthMedal::class.java.getClassLoader())
        }
        if (source.dataAvail() > 0) {
            this.certUrlFaces = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.isJuvenilesBan = source.readInt()
        }
        if (source.dataAvail() > 0) {
            this.socialTagsJsonStr = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.moodInfo = source.readParcelable<MoodTag?>(MoodTag::class.java.getClassLoader())
        }
        if (source.dataAvail() > 0) {
            this.realMatchFilterJson = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.fortuneId = source.readInt()
        }
        if (source.dataAvail() > 0) {
            this.auditingUrl = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.eyePics = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.emAvatarInfo = source.readString()
        }
        if (source.dataAvail() > 0) {
            this.voiceIntro = source.readString()
        }
    }

    /**
     * Checks the three head URLs, then every value of the mid, big and small album JSON objects,
     * and stops at the first one that HttpUrl can parse and whose parsed form contains '%'. Empty
     * fields and URLs that do not parse are passed over, and malformed album JSON ends only the
     * scan of that album.
     */
    private fun checkUrlIsValid(attr: Map<String, String>?) {
        if (!TextUtils.isEmpty(headUrl)) {
            val url = HttpUrl.parse(headUrl!!)
            if (url != null && StringUtils2.contains(url.toString(), "%", false)) {
                return
            }
        }
        if (!TextUtils.isEmpty(bigHeadUrl)) {
            val url = HttpUrl.parse(bigHeadUrl!!)
            if (url != null && StringUtils2.contains(url.toString(), "%", false)) {
                return
            }
        }
        if (!TextUtils.isEmpty(middleHeadUrl)) {
            val url = HttpUrl.parse(middleHeadUrl!!)
            if (url != null && StringUtils2.contains(url.toString(), "%", false)) {
                return
            }
        }
        if (!TextUtils.isEmpty(midAlbum)) {
            try {
                val obj = JSONObject(midAlbum!!)
                val keys = obj.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    val url = HttpUrl.parse(obj.getString(key))
                    if (url != null && StringUtils2.contains(url.toString(), "%", false)) {
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }

        if (!TextUtils.isEmpty(bigAlbum)) {
            try {
                val obj = JSONObject(bigAlbum!!)
                val keys = obj.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    val url = HttpUrl.parse(obj.getString(key))
                    if (url != null && StringUtils2.contains(url.toString(), "%", false)) {
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }

        if (!TextUtils.isEmpty(smallAlbum)) {
            try {
                val obj = JSONObject(smallAlbum!!)
                val keys = obj.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    val url = HttpUrl.parse(obj.getString(key))
                    if (url != null && StringUtils2.contains(url.toString(), "%", false)) {
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Passes 1, 2 and 3 through unchanged and maps every other value to 1; for example 0 or 7
     * becomes 1, the value of AUTHTYPE_CATCHII.
     */
    private fun getAuthType(oldType: Int): Int {
        var type = 1
        when (oldType) {
            1 -> type = 1
            2 -> type = 2
            3 -> type = 3
        }

        return type
    }

    /**
     * Expects an object whose 'logo' member holds a JSON array and returns the 'url' of the
     * array's first element, or an empty string when that element has no url. Null comes back for
     * empty input, a missing or empty array, or malformed JSON, which is logged.
     */
    private fun paresMedal(jsonStr: String?): String? {
        if (TextUtils.isEmpty(jsonStr)) {
            return null
        } else {
            try {
                val obj = JSONObject(jsonStr!!)
                val jsonLogoArray = obj.optString("logo")
                if (!TextUtils.isEmpty(jsonLogoArray)) {
                    val logoArray = JSONArray(jsonLogoArray)
                    if (logoArray.length() > 0) {
                        val logo = logoArray.getJSONObject(0)
                        return logo.optString("url")
                    }
                }
            } catch (e: org.json.JSONException) {
                LogFacade.warn("UserInfoStruct", "parseMedal parse json failed:" + jsonStr, e)
            }

            return null
        }
    }

    /**
     * Same lookup as paresMedal but under the 'avatar' member; returns the first element's 'url',
     * or null for empty input, an empty or missing array, or malformed JSON.
     */
    private fun parseAvatarDeck(jsonStr: String?): String? {
        if (TextUtils.isEmpty(jsonStr)) {
            return null
        } else {
            try {
                val obj = JSONObject(jsonStr!!)
                val jsonLogoArray = obj.optString("avatar")
                if (!TextUtils.isEmpty(jsonLogoArray)) {
                    val logoArray = JSONArray(jsonLogoArray)
                    if (logoArray.length() > 0) {
                        val temp = logoArray.getJSONObject(0)
                        return temp.optString("url")
                    }
                }
            } catch (e: org.json.JSONException) {
                LogFacade.warn("UserInfoStruct", "parseAvatarDeck parse json failed:" + jsonStr, e)
            }

            return null
        }
    }

    /**
     * Unlike the logo and avatar lookups, 'card' must be a nested object rather than an array; its
     * 'url' is returned, or an empty string when that key is missing.
     */
    private fun parseCard(jsonStr: String?): String? {
        if (TextUtils.isEmpty(jsonStr)) {
            return null
        } else {
            try {
                val jsonLogoObject = JSONObject(jsonStr!!)
                val tmp = jsonLogoObject.optJSONObject("card")
                if (null != tmp) {
                    return tmp.optString("url")
                }
            } catch (e: org.json.JSONException) {
                LogFacade.warn("UserInfoStruct", "parseCard parse json failed:" + jsonStr, e)
            }

            return null
        }
    }

    /**
     * Missing keys read as empty strings, so bigHeadUrl becomes '' rather than null and gender
     * becomes '2' through normalizeGender; parseUserAttr then retries gender from the top-level
     * attribute. Empty input leaves both fields as they were.
     */
    private fun parseData2(json: String?, uInfo: UserInfoStruct?) {
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json!!)
                val gender = jsonObject.optString("gender")
                uInfo!!.gender = normalizeGender(gender)
                uInfo.bigHeadUrl = jsonObject.optString("bigUrl")
            } catch (e: org.json.JSONException) {
                LogFacade.warn("UserInfoStruct", json, e)
            }
        }
    }

    /**
     * A missing 'auth_type' reads as 0 and therefore stores 1 after getAuthType; signature and
     * authInfo become empty strings when their keys are absent.
     */
    private fun parseData4(json: String?, uInfo: UserInfoStruct?) {
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json!!)
                uInfo!!.signature = jsonObject.optString("st")
                val authType = jsonObject.optInt("auth_type")
                uInfo.authType = getAuthType(authType)
                uInfo.authInfo = jsonObject.optString("auth_info")
            } catch (e: org.json.JSONException) {
                LogFacade.warn("UserInfoStruct", json, e)
            }
        }
    }

    /**
     * Only the social sub-objects that are present overwrite their name and switch pair.
     * extra_attr supplies birthday and hometown and, when it has them, replaces schools and
     * companies. Malformed top-level JSON is logged and leaves every field here unchanged.
     */
    private fun parseData6(json: String?, uInfo: UserInfoStruct?) {
        if (!TextUtils.isEmpty(json)) {
            try {
                val jsonObject = JSONObject(json!!)
                val jsonFB = jsonObject.optJSONObject("fb")
                val jsonTW = jsonObject.optJSONObject("tw")
                val jsonVK = jsonObject.optJSONObject("vk")
                val jsonYT = jsonObject.optJSONObject("yt")
                val jsonIG = jsonObject.optJSONObject("ig")
                val jsonApple = jsonObject.optJSONObject("apple")
                if (jsonFB != null) {
                    uInfo!!.fbUidName = jsonFB.optString("name")
                    uInfo.fbUrlSwitch = jsonFB.optString("status")
                }

                if (jsonTW != null) {
                    uInfo!!.twUidName = jsonTW.optString("name")
                    uInfo.twUrlSwitch = jsonTW.optString("status")
                }

                if (jsonVK != null) {
                    uInfo!!.vkUidName = jsonVK.optString("name")
                    uInfo.vkUrlSwitch = jsonVK.optString("status")
                }

                if (jsonYT != null) {
                    uInfo!!.ytIdName = jsonYT.optString("name")
                    uInfo.ytUrlSwitch = jsonYT.optString("status")
                }

                if (jsonIG != null) {
                    uInfo!!.igName = jsonIG.optString("name")
                    uInfo.igUrlSwitch = jsonIG.optString("status")
                }

                if (jsonApple != null) {
                    uInfo!!.appleName = jsonApple.optString("name")
                    uInfo.appleUrlSwitch = jsonApple.optString("status")
                }

                val extraAttr = jsonObject.optJSONObject("extra_attr")
                if (extraAttr != null) {
                    uInfo!!.birthday = extraAttr.optString("birthday")
                    uInfo.hometown = extraAttr.optString("hometown")
                    val educations = extraAttr.optJSONArray("education")
                    if (educations != null) {
                        uInfo.schools = School.parseFromJsonArray(educations)
                    }

                    val companies = extraAttr.optJSONArray("career")
                    if (companies != null) {
                        uInfo.companies = Company.parseFromJsonArray(companies)
                    }
                }
            } catch (e: org.json.JSONException) {
                LogFacade.warn("UserInfoStruct", "parse data6 failed:" + json, e)
            }
        }
    }

    /**
     * Returns 1 for null, empty or non-numeric input, otherwise the byte value; '0' gives 0, and
     * '300' overflows toByte, is caught and gives 1.
     */
    private fun parseHometownStatus(result: String?): Byte {
        var status: Byte = 1
        if (result != null && result.length != 0) {
            try {
                status = result.toByte()
            } catch (e: Exception) {
                LogFacade.warn("UserInfoStruct", "parse homeTownCodeStatus failed:" + result, e)
            }
        }

        return status
    }

    /**
     * For '123' this stores phone '+123' and phoneNo 123. A value with any non-digit stores an
     * empty phone and 0 and logs an error, and null, empty or '0' stores an empty phone and 0
     * without logging.
     */
    private fun parsePhone(phoneAttr: String?, uInfo: UserInfoStruct?) {
        if (phoneAttr != null && phoneAttr.length != 0 && "0" != phoneAttr) {
            if (!TextUtils.isDigitsOnly(phoneAttr)) {
                LogFacade.error("UserInfoStruct", "parsePhone invalid phone format:" + phoneAttr)
                uInfo!!.phone = ""
                uInfo.phoneNo = 0L
                return
            }

            uInfo!!.phone = "+" + phoneAttr

            try {
                // parseLongOrDefault is given 0 as fallback; if it still raises
                // NumberFormatException, phone keeps its '+' form while phoneNo falls through to 0
                // below.
                val phone = AppLogger3.parseLongOrDefault(0L, phoneAttr)
                uInfo.phoneNo = phone
                return
            } catch (e: NumberFormatException) {
                LogFacade.warn("UserInfoStruct", "parse phone failed:" + phoneAttr, e)
            }
        } else {
            uInfo!!.phone = ""
        }

        uInfo.phoneNo = 0L
    }

    /**
     * The list is cleared only after the JSON array has parsed, so malformed input keeps the
     * previous countries, and empty input skips the update entirely. Elements go through
     * optString, so a numeric entry 5 is stored as '5'.
     */
    private fun parsePreferCountries(json: String?, uInfo: UserInfoStruct?) {
        try {
            if (!TextUtils.isEmpty(json)) {
                val jsonArray = JSONArray(json!!)
                uInfo!!.preferCountries.clear()
                val len = jsonArray.length()

                for (i in 0 until len) {
                    val id = jsonArray.optString(i)
                    uInfo.preferCountries.add(id)
                }
            }
        } catch (e: org.json.JSONException) {
            LogFacade.warn("UserInfoStruct", "parsePreferCountries failed:" + json, e)
        }
    }

    /**
     * Adds the room-specific values: fansNum directly and userLevel from 'grade', replacing any
     * 'user_level' value already stored. The map must not be null.
     */
    fun parseRoomAttr(roomAttr: Map<String, String>?) {
        fansNum = roomAttr!!["fansNum"]
        userLevel = parseIntAttr(roomAttr["grade"])
    }

    /**
     * A non-empty 'room_info' wins as is. Otherwise a JSON object is built only when roomid is
     * positive and theme_room is exactly 1: roomid '12345' with theme_room '1' gives
     * {"roomid":12345,"theme_room":1}, and theme_room '0' or a missing roomid gives an empty
     * string.
     */
    private fun parseRoomInfo(userAttr: Map<String, String>): String {
        var roomInfoStr = userAttr["room_info"]
        if (roomInfoStr == null) {
            roomInfoStr = ""
        }

        val rid = parseLongAttr(userAttr["roomid"])
        val tv = parseIntOrDefault(0, userAttr["theme_room"])
        if (!TextUtils.isEmpty(roomInfoStr)) {
            return roomInfoStr
        } else {
            return if (rid <= 0L || tv != 1) "" else JSONObject().put("roomid", rid).put("theme_room", tv)
                .toString()
        }
    }

    /**
     * Missing cover keys read as empty strings; malformed JSON is logged and leaves all three
     * covers unchanged.
     */
    private fun parseUserCovers(coverJson: String?, uInfo: UserInfoStruct?) {
        try {
            if (!TextUtils.isEmpty(coverJson)) {
                val obj = JSONObject(coverJson!!)
                uInfo!!.midCover = obj.optString("cover_m")
                uInfo.bigCover = obj.optString("cover_l")
                uInfo.webpCover = obj.optString("cover_webp")
            }
        } catch (e: org.json.JSONException) {
            LogFacade.warn("UserInfoStruct", "parseUserAddInfo failed:" + coverJson, e)
        }
    }

    /**
     * Equal names, including both null, compare as 0. Otherwise the result is 1 only when the
     * other name is non-empty and not smaller than this one, with null treated as empty. For this
     * 'b' and other 'c' it returns 1, so sorting puts names in descending order, and an empty or
     * null other name always gives -1.
     */
    override fun compareTo(another: UserInfoStruct): Int {
        if (another.name == name) {
            return 0
        }
        val anotherName = another.name
        return if (anotherName != null && anotherName.length != 0 && anotherName
                .compareTo(name ?: "") >= 0
        ) 1 else -1
    }

    /**
     * Calls AbsSyncData.copy first and then assigns every field of this class onto the target.
     * School and company lists get new list objects, with empty ones becoming null, but their
     * elements, preferCountries, anchor_label, wealthMedal and moodInfo are shared by reference.
     * Any field added to the class must also be added here, or copies lose it without notice.
     */
    fun copyTo(userToB: UserInfoStruct) {
        super.copy(userToB)
        userToB.id = this.id
        userToB.myId = this.myId
        userToB.name = this.name
        userToB.email = this.email
        userToB.gender = this.gender
        userToB.headUrl = this.headUrl
        userToB.middleHeadUrl = this.middleHeadUrl
        userToB.bigHeadUrl = this.bigHeadUrl
        userToB.midAlbum = this.midAlbum
        userToB.bigAlbum = this.bigAlbum
        userToB.smallAlbum = this.smallAlbum
        userToB.webpAlbumJson = this.webpAlbumJson
        userToB.phone = this.phone
        userToB.phoneNo = this.phoneNo
        userToB.curPhoneOnSvr = this.curPhoneOnSvr
        userToB.signature = this.signature
        userToB.city = this.city
        userToB.birthday = this.birthday
        userToB.hometown = this.hometown
        userToB.authType = this.authType
        userToB.authInfo = this.authInfo
        userToB.bindStatus = this.bindStatus
        userToB.medal = this.medal
        userToB.card = this.card
        userToB.avatarDeck = this.avatarDeck
        userToB.fbUidName = this.fbUidName
        userToB.fbUrlSwitch = this.fbUrlSwitch
        userToB.twUidName = this.twUidName
        userToB.twUrlSwitch = this.twUrlSwitch
        userToB.vkUidName = this.vkUidName
        userToB.vkUrlSwitch = this.vkUrlSwitch
        userToB.ytIdName = this.ytIdName
        userToB.ytUrlSwitch = this.ytUrlSwitch
        userToB.igName = this.igName
        userToB.igUrlSwitch = this.igUrlSwitch
        userToB.fbNickName = this.fbNickName
        userToB.appleName = appleName
        userToB.appleUrlSwitch = appleUrlSwitch
        val schools = this.schools
        if (schools != null && !schools.isEmpty()) {
            userToB.schools = ArrayList<School?>(schools)
        } else {
            userToB.schools = null
        }

        val companies = this.companies
        if (companies != null && !companies.isEmpty()) {
            userToB.companies = ArrayList<Company?>(companies)
        } else {
            userToB.companies = null
        }

        userToB.uptime = this.uptime
        userToB.registerTime = this.registerTime
        userToB.midCover = this.midCover
        userToB.bigCover = this.bigCover
        userToB.webpCover = this.webpCover
        userToB.homeTownCode = this.homeTownCode
        userToB.homeTownCodeStatus = this.homeTownCodeStatus
        userToB.fansNum = this.fansNum
        userToB.userLevel = this.userLevel
        userToB.userLevelType = this.userLevelType
        userToB.preferCountries = this.preferCountries
        userToB.isFace = isFace
        userToB.roomId = roomId
        userToB.followStatus = followStatus
        userToB.roomInfo = roomInfo
        userToB.certStat = certStat
        userToB.certResult = certResult
        userToB.certListStat = certListStat
        userToB.certListResults = certListResults
        userToB.userTags = userTags
        userToB.genderPre = genderPre
        userToB.genderLimit = genderLimit
        userToB.locBadge = locBadge
        userToB.offlineBindId = offlineBindId
        userToB.offline = offline
        userToB.homeTownCodeExt = homeTownCodeExt
        userToB.userLanguages = userLanguages
        userToB.emojis = emojis
        userToB.persist = persist
        userToB.anchor_label = anchor_label
        userToB.bringGoods = bringGoods
        userToB.notificationFrequencyType = notificationFrequencyType
        userToB.preferToKnow = preferToKnow
        userToB.socialPurpose = socialPurpose
        userToB.liveVirtPic = liveVirtPic
        userToB.liveVirtCover = liveVirtCover
        userToB.race = race
        userToB.sexInterest = sexInterest
        userToB.notificationOfficialType = notificationOfficialType
        userToB.userCountry = userCountry
        userToB.postInterest = postInterest
        userToB.userEmail = userEmail
        userToB.latestLogin = latestLogin
        userToB.finalRace = finalRace
        userToB.finalSexInterest = finalSexInterest
        userToB.userAgeGroup = userAgeGroup
        userToB.height = height
        userToB.heightDeci = heightDeci
        userToB.weight = weight
        userToB.weightDeci = weightDeci
        userToB.income = income
        userToB.useDevice = useDevice
        userToB.socialTagAssetJsonStr = socialTagAssetJsonStr
        userToB.socialTagAppearanceJsonStr = socialTagAppearanceJsonStr
        userToB.socialTagDoingJsonStr = socialTagDoingJsonStr
        userToB.school = school
        userToB.company = company
        userToB.wealthScore = wealthScore
        userToB.wealthMedal = wealthMedal
        userToB.certUrlFaces = certUrlFaces
        userToB.isJuvenilesBan = isJuvenilesBan
        userToB.socialTagsJsonStr = socialTagsJsonStr
        userToB.moodInfo = moodInfo
        userToB.realMatchFilterJson = realMatchFilterJson
        userToB.fortuneId = fortuneId
        userToB.auditingUrl = auditingUrl
        userToB.eyePics = eyePics
        userToB.emAvatarInfo = emAvatarInfo
        userToB.voiceIntro = voiceIntro
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For the logged-in user's own record, a hidden-birthday setting makes this return 0; for
     * everyone else the age always comes from the birthday string.
     */
    fun getAge(): Int {
        if (uid == UserInfoHelper.getUid()) {
            val infoBirthIsHide = SettingsStore.infoBirthIsHide
            if (infoBirthIsHide) {
                return 0
            }
        }

        return AppUtils2.calculateAge(this.birthday)
    }

    /**
     * Reports version 1 to AbsSyncData.
     */
    override fun getCurrentDataVersion(): Int {
        return 1
    }

    /**
     * Returns the first decoded element even when it is negative, and -1 when the list is empty or
     * cannot be decoded; dateInfoSocialPurpose and the race and interest getters instead reject
     * negatives and fall back to 0.
     */
    val dateInfoPreferToKnow: Int
        get() {
            if (!preferToKnowList.isNullOrEmpty()) {
                val list = preferToKnowList
                if (list != null) {
                    return ListUtils.firstOrNull(list) ?: -1
                }
            }

            return -1
        }

    /**
     * Returns the first decoded element when it is zero or greater, and 0 for a negative first
     * element, an empty list or undecodable JSON.
     */
    val dateInfoSocialPurpose: Int
        get() {
            if (!socialPurposeList.isNullOrEmpty()) {
                val tmp = socialPurposeList
                if (tmp != null) {
                    val result = ListUtils.firstOrNull(tmp)
                    if (result != null && result >= 0) {
                        return result
                    }
                }
            }

            return 0
        }

    /**
     * JvmOverloads gives Java callers a no-argument form that prefers the large URL; with false
     * the big URL is skipped even when present, and an empty string comes back only when all three
     * URLs are empty.
     */
    @JvmOverloads
    fun getDisplayHeadUrl(getLargeHead: Boolean = true): String {
        if (getLargeHead && !TextUtils.isEmpty(bigHeadUrl)) {
            return bigHeadUrl!!
        } else if (!TextUtils.isEmpty(middleHeadUrl)) {
            return middleHeadUrl!!
        } else {
            return if (!TextUtils.isEmpty(headUrl)) headUrl!! else ""
        }
    }

    /**
     * myId wins when non-empty; otherwise id is used unless it is 0. For example myId '' and id 42
     * gives '42', while '' and 0 gives an empty string.
     */
    val displayId: String
        get() {
            val sb = ThreadStringBuilder.getLocalBuilder()
            if (TextUtils.isEmpty(myId)) {
                if (this.id != 0) {
                    sb.append(this.id)
                }
            } else {
                sb.append(myId)
            }

            return sb.toString()
        }

    /**
     * Decoded from emojis on every access; the computed properties in this class keep no cache, so
     * repeated reads parse the JSON again.
     */
    val emojiList: List<String>?
        get() = AppUtils2.parseRoomListFallback(this.emojis)

    /**
     * First element of finalRaceList when it is zero or greater; 0 for negatives, an empty list or
     * a null decode.
     */
    fun getFinalRace(): Int {
        if (!this.finalRaceList.isNullOrEmpty()) {
            val tmp = this.finalRaceList
            if (tmp != null) {
                val result = ListUtils.firstOrNull(tmp)
                if (result != null && result >= 0) {
                    return result
                }
            }
        }
        return 0
    }

    /**
     * Decoded from finalRace on each access through AppUtils2.parseRoomList.
     */
    val finalRaceList: List<Int>?
        get() {
            return AppUtils2.parseRoomList(finalRace)
        }

    /**
     * Same first-element rule as getFinalRace, applied to finalSexInterest.
     */
    fun getFinalSexInterest(): Int {
        if (!this.finalSexInterestList.isNullOrEmpty()) {
            val tmp = this.finalSexInterestList
            if (tmp != null) {
                val result = ListUtils.firstOrNull(tmp)
                if (result != null && result >= 0) {
                    return result
                }
            }
        }
        return 0
    }

    val finalSexInterestList: List<Int>?
        get() {
            return AppUtils2.parseRoomList(finalSexInterest)
        }

    /**
     * Decoded from homeTownCodeExt on each access as a list of strings.
     */
    val homeTownCodeExtList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.homeTownCodeExt)
        }

    /**
     * With latestLogin 100 and uptime 150 the result is 150, and with latestLogin 200 it is 200; a
     * latestLogin of 0 always yields uptime.
     */
    fun getLatestLogin(): Long {
        return if (this.latestLogin != 0L) max(
            this.latestLogin,
            this.uptime.toLong()
        ) else this.uptime.toLong()
    }

    fun getLiveVirtCover(): String? {
        return liveVirtCover
    }

    fun getLiveVirtPic(): String? {
        return liveVirtPic
    }

    /**
     * Decoded from postInterest, which parseUserAttr fills from the 'hobby' attribute.
     */
    val postInterestList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.postInterest)
        }

    /**
     * Decoded from preferToKnow on each access and read by dateInfoPreferToKnow.
     */
    val preferToKnowList: List<Int>?
        get() {
            return AppUtils2.parseRoomList(preferToKnow)
        }

    /**
     * First element of raceList when it is zero or greater; 0, the value of RACE_TYPE_NULL, for
     * negatives, an empty list or a null decode.
     */
    fun getRace(): Int {
        if (!this.raceList.isNullOrEmpty()) {
            val tmp = this.raceList
            if (tmp != null) {
                val result = ListUtils.firstOrNull(tmp)
                if (result != null && result >= 0) {
                    return result
                }
            }
        }

        return 0
    }

    val raceList: List<Int>?
        get() {
            return AppUtils2.parseRoomList(race)
        }

    /**
     * Same first-element rule as getRace, applied to sexInterest; 0 matches INTEREST_TYPE_NULL.
     */
    fun getSexInterest(): Int {
        if (!this.sexInterestList.isNullOrEmpty()) {
            val tmp = this.sexInterestList
            if (tmp != null) {
                val result = ListUtils.firstOrNull(tmp)
                if (result != null && result >= 0) {
                    return result
                }
            }
        }

        return 0
    }

    val sexInterestList: List<Int>?
        get() {
            return AppUtils2.parseRoomList(sexInterest)
        }

    val socialPurposeList: List<Int>?
        get() {
            return AppUtils2.parseRoomList(socialPurpose)
        }

    /**
     * The social tag lists are decoded from their JSON strings on each access as lists of strings.
     */
    val socialTagAppearanceList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.socialTagAppearanceJsonStr)
        }

    val socialTagAssetList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.socialTagAssetJsonStr)
        }

    val socialTagDoingList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.socialTagDoingJsonStr)
        }

    val socialTagsList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.socialTagsJsonStr)
        }

    val userLanguagesList: List<String>?
        get() {
            return AppUtils2.parseRoomListFallback(this.userLanguages)
        }

    /**
     * Parses userTags as a JSON array, converts each entry with toInt and skips entries that fail;
     * entries '3', 'x', '7' give [3, 7]. Returns null for empty or malformed userTags, and an
     * empty list when no entry converts.
     */
    val userTagIds: List<Int>?
        get() {
            val tags: List<Int>? = null
            if (!TextUtils.isEmpty(userTags)) {
                try {
                    val tmp = AtbChannelUtil.toStringList(JSONArray(userTags as String?))
                    val len = tmp.size

                    val result: MutableList<Int> = ArrayList<Int>(len)

                    for (i in 0..<len) {
                        try {
                            val id = tmp.get(i).toInt()
                            result.add(id)
                        } catch (e: Exception) {
                        }
                    }

                    return result
                } catch (e: Exception) {
                }
            }

            return tags
        }

    /**
     * Only certStat 1 counts; CERTSTAT_CANCEL (2) reads as not certified.
     */
    val isCertOk: Boolean
        get() {
            return certStat == 1
        }

    /**
     * @param sysTime 系统当前时间
     * @param overTime 过期时间
     *
     * @return true表示过期
     */
    fun isExpired(sysTime: Long, overTime: Long): Boolean {
        // Because of abs, a lastUpdateTime ahead of sysTime by more than overTime also counts as
        // expired; for sysTime 1000, lastUpdateTime 400 and overTime 500 the gap of 600 exceeds
        // 500, so the result is true.
        return abs(sysTime - this.lastUpdateTime) > overTime
    }

    /**
     * Status 1 means bound; the default from parseHometownStatus and loadFromConfig is also 1.
     */
    val isHomeTownCodeBind: Boolean
        get() {
            return homeTownCodeStatus.toInt() == 1
        }

    fun isJuvenilesBan(): Int {
        return this.isJuvenilesBan
    }

    /**
     * A non-empty auditingUrl wins over all regular avatar URLs; otherwise the large-first order
     * of getDisplayHeadUrl applies.
     */
    fun myDisplayHeadUrl(): String {
        val myBig = this.auditingUrl
        val normalHead = { getDisplayHeadUrl() }
        return if (ChatUtils.isNotEmptyString(myBig)) myBig!! else normalHead()
    }

    /**
     * Entries that are not integers become 0 through optInt, so ["1","x",0] gives [1, 0, 0]; empty
     * or malformed certListStat returns null and logs at debug level.
     */
    fun parseCertStatList(): IntArray? {
        if (!TextUtils.isEmpty(certListStat)) {
            try {
                val jsonArray = JSONArray(certListStat!!)
                val len = jsonArray.length()
                val certStatArray = IntArray(len)

                for (i in 0..<len) {
                    certStatArray[i] = jsonArray.optInt(i, 0)
                }

                return certStatArray
            } catch (e: Exception) {
                LogFacade.debug("UserInfoStruct", "parseCertStatList: 解析参数时发生异常 " + e)
            }
        }

        return null
    }

    /**
     * Each value must be a JSON string holding an object with 'faceid' and 'fuid', where fuid
     * falls back to 0 when it does not parse. Keys whose value is empty are skipped, the
     * LinkedHashMap keeps the order the keys were iterated, and a parse error stops the loop but
     * keeps the entries already added.
     */
    fun parseCertUrlFaces(): MutableMap<String?, Pair<String?, Int?>?> {
        val result = LinkedHashMap<String?, Pair<String?, Int?>?>()
        if (!TextUtils.isEmpty(certUrlFaces)) {
            try {
                val jsonObject = JSONObject(certUrlFaces!!)
                val keys = jsonObject.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    val jsonData = jsonObject.optString(key)
                    if (ChatUtils.isNotEmptyString(jsonData)) {
                        val data = JSONObject(jsonData!!)
                        val faceId = data.optString("faceid")
                        val faceUid = IntParser.parseInt(0, data.optString("fuid"))
                        result.put(key, Pair<String?, Int?>(faceId, faceUid))
                    }
                }
            } catch (e: Exception) {
                LogFacade.debug("UserInfoStruct", "parseCertUrlFaces: 解析参数时发生异常 " + e)
            }
        }

        return result
    }

    /**
     * Maps each known attribute key onto its field. A missing key usually stores null or the
     * parser default, so calling this on a fuller instance can clear values. The logo, data2,
     * data4, data6, covers and prefered_countries parsers instead leave fields untouched when
     * their input is empty.
     */
    fun parseUserAttr(userAttr: Map<String, String>) {
        this.id = parseIntAttr(userAttr["yyuid"])
        this.bindStatus = parseIntOrDefault(0, userAttr["bind_status"])
        // Only bit 1 matters: bind_status '5' (binary 101) keeps user_name, while '4' stores an
        // empty myId.
        if ((this.bindStatus and 1) != 0) {
            this.myId = userAttr["user_name"]
        } else {
            this.myId = ""
        }

        // email and userEmail become empty strings rather than null when absent.
        this.email = if (userAttr["email"] != null) userAttr["email"] else ""
        this.userEmail = if (userAttr["user_mail"] == null) "" else userAttr["user_mail"]
        this.name = userAttr["nick_name"]
        // parseData2 runs first so its gender has priority; the top-level 'gender' key is
        // consulted only when data2 left gender empty or unknown ('2').
        parseData2(userAttr["data2"], this)
        if (TextUtils.isEmpty(this.gender) || "2" == this.gender) {
            this.gender = normalizeGender(userAttr["gender"])
        }

        this.headUrl = userAttr["data1"]
        this.middleHeadUrl = userAttr["data5"]
        this.midAlbum = userAttr["mid_album"]
        this.bigAlbum = userAttr["big_album"]
        this.smallAlbum = userAttr["small_album"]
        this.webpAlbumJson = userAttr["webp_album"]
        // Sets both phone and phoneNo, including the empty and 0 values for unusable input.
        parsePhone(userAttr["telphone"], this)
        this.curPhoneOnSvr = parseLongAttr(userAttr["current_phone"])
        parseData4(userAttr["data4"], this)
        this.city = userAttr["loc"]
        // The social, birthday, hometown, school and career values all come from this single JSON
        // blob.
        parseData6(userAttr["data6"], this)
        val jsonLogoStr = userAttr["logo"]
        // medal, card and avatarDeck are parsed from one logo string and keep their previous
        // values when it is empty.
        if (!TextUtils.isEmpty(jsonLogoStr)) {
            this.medal = paresMedal(jsonLogoStr)
            this.card = parseCard(jsonLogoStr)
            this.avatarDeck = parseAvatarDeck(jsonLogoStr)
        }

        this.uptime = parseIntOrDefault(0, userAttr["uptime"])
        this.registerTime = userAttr["registertime"]
        this.fbNickName = userAttr["fb_name"]
        parseUserCovers(userAttr["user_cover"], this)
        this.homeTownCode = userAttr["ht_code"]
        // Missing or malformed 'ht_status' yields 1.
        this.homeTownCodeStatus = parseHometownStatus(userAttr["ht_status"])
        parsePreferCountries(userAttr["prefered_countries"], this)
        this.isFace = !TextUtils.isEmpty(userAttr["face"])
        this.userLevel = parseIntOrDefault(0, userAttr["user_level"])
        this.roomId = parseLongAttr(userAttr["roomid"])
        this.followStatus = parseIntOrDefault(3, userAttr["f_rel"])
        // Reads 'room_info', 'roomid' and 'theme_room' from the same map.
        this.roomInfo = this.parseRoomInfo(userAttr)
        this.certStat = parseIntOrDefault(0, userAttr["cert_ok"])
        this.certResult = userAttr["cert_result"]
        this.certListStat = userAttr["cert_list_ok"]
        this.certListResults = userAttr["cert_list_result"]
        this.certUrlFaces = userAttr["cert_url_faces"]
        this.userTags = userAttr["user_tag"]
        this.genderPre = userAttr["gender_pref"]

        // Side effect: a non-empty gender preference is also written to the 'app_status'
        // preferences as key_home_filter_gender, with unparsable text stored as 0.
        try {
            if (!TextUtils.isEmpty(this.genderPre)) {
                val genderPre = this.genderPre
                val gp = if (genderPre != null) AppLogger3.parseIntOrDefault(0, genderPre) else 0
                MMKVFactory.getSharedPreferences("app_status")
                    .edit().putInt("key_home_filter_gender", gp).apply()
            }
        } catch (e: Exception) {
            YYLog.info("UserInfoStruct", "parase error $e")
        }
        // parseIntAttr yields 0 for missing or malformed input; GENDER_LIMITED is 1.
        this.genderLimit = parseIntAttr(userAttr["gender_limit"])
        this.locBadge = parseIntOrDefault(0, userAttr["loc_badge"])
        this.offlineBindId = userAttr["operation_bind_id"]
        // 'owner_in' of 1 overrides both offline and persist to false.
        this.offline =
            parseIntOrDefault(0, userAttr["off_line"]) == 1 && parseIntOrDefault(
                0,
                userAttr["owner_in"]
            ) == 0
        this.homeTownCodeExt = userAttr["ht_code_ext"]
        this.userLanguages = userAttr["user_lang"]
        this.emojis = userAttr["emoji"]
        this.persist = parseIntOrDefault(0, userAttr["isPersist"]) == 1 && parseIntOrDefault(
            0,
            userAttr["owner_in"]
        ) == 0
        // Replaces the list reference, whatever GsonUtils returns for a missing or malformed
        // value.
        this.anchor_label = GsonUtils.jsonToList(String::class.java, userAttr["anchor_label"])
        this.notificationFrequencyType = userAttr["push_freq_cfg"]
        this.notificationOfficialType = userAttr["hide_official_msg"]

        this.preferToKnow = userAttr["prefer_to_know"]
        this.socialPurpose = userAttr["social_purpose"]
        this.liveVirtPic = userAttr["live_virt_pic"]
        this.liveVirtCover = userAttr["live_virt_cover"]
        this.race = userAttr["race"]
        this.sexInterest = userAttr["sex_interest"]
        this.userCountry = userAttr["user_country"]
        this.postInterest = userAttr["hobby"]
        this.latestLogin = parseLongAttr(userAttr["latest_login_ts"])

        this.finalRace = userAttr["final_race"]
        this.finalSexInterest = userAttr["final_sex_interest"]

        this.userAgeGroup = userAttr["user_age_group"]
        this.height = userAttr["height"]
        this.heightDeci = userAttr["deci_height"]
        // The decimal height and weight fall back to their plain counterparts when the deci keys
        // are missing.
        if (null == this.heightDeci) this.heightDeci = this.height
        this.weight = userAttr["weight"]
        this.weightDeci = userAttr["deci_weight"]
        if (null == this.weightDeci) this.weightDeci = this.weight
        this.income = userAttr["income"]
        this.useDevice = userAttr["use_dev"]

        this.socialTagAssetJsonStr = userAttr["asset_tag"]
        this.socialTagAppearanceJsonStr = userAttr["appearance_tag"]
        this.socialTagDoingJsonStr = userAttr["doing_tag"]

        this.school = userAttr["school"]
        this.company = userAttr["company"]

        this.isJuvenilesBan = parseIntOrDefault(0, userAttr["juveniles_profile_ban"])
        this.socialTagsJsonStr = userAttr["social_tags"]
        // The cast is to the nullable type, so a missing or unparsable 'mood_tag' simply stores
        // whatever jsonToBean returns.
        this.moodInfo = GsonUtils.jsonToBean(
            MoodTag::class.java,
            userAttr["mood_tag"]
        ) as MoodTag?
        this.realMatchFilterJson = userAttr["real_match_filter"]
        this.fortuneId = parseIntOrDefault(0, userAttr["fortune_id"])
        this.auditingUrl = userAttr["auditing_avatar"]

        this.eyePics = userAttr["eye_match_pics"]
        this.emAvatarInfo = userAttr["eye_match_config"]
        this.voiceIntro = userAttr["voice_intro"]
    }

    /**
     * Replaces any stored list with a one-element JSON array holding the given value;
     * dateInfoPreferToKnow reads that element back first.
     */
    fun setDateInfoPreferToKnow(preferToKnow: Int) {
        this.preferToKnow = AppUtils2.toJsonArray(CodeConverter.listOf(preferToKnow))
    }

    /**
     * Same one-element encoding, read back by dateInfoSocialPurpose.
     */
    fun setDateInfoSocialPurpose(socialPurpose: Int) {
        this.socialPurpose = AppUtils2.toJsonArray(CodeConverter.listOf(socialPurpose))
    }

    /**
     * Only changes the in-memory value; it reaches other processes only through the Parcel or
     * copyTo.
     */
    fun setJuvenilesBan(isJuvenilesBan: Int) {
        this.isJuvenilesBan = isJuvenilesBan
    }

    fun setLiveVirtCover(cover: String) {
        liveVirtCover = cover
    }

    fun setLiveVirtPic(pic: String) {
        liveVirtPic = pic
    }

    /**
     * Overwrites race with a one-element array, so any additional stored races are dropped.
     */
    fun setRace(race: Int) {
        this.race = AppUtils2.toJsonArray(CodeConverter.listOf(race))
    }

    /**
     * Overwrites sexInterest with a one-element array, read back first by getSexInterest.
     */
    fun setSexInterest(sexInterest: Int) {
        this.sexInterest = AppUtils2.toJsonArray(CodeConverter.listOf(sexInterest))
    }

    /**
     * Builds a log line from the DB version, uid and a subset of fields; ytIdName, igName, the
     * apple pair, height and many newer fields are left out.
     */
    override fun toString(): String {
        val bd = ThreadStringBuilder.getLocalBuilder()
        bd.append("User:").append(this.getDBVersion()).append("-").append(this.uid).append("[yyId:")
            .append(this.id).append(",myId:").append(this.myId).append(",nickName:")
            .append(this.name).append(",bindStatus:").append(this.bindStatus).append(",curPhoneOnSvr:")
            .append(this.curPhoneOnSvr).append(",url").append(this.headUrl).append(",authType:")
            .append(this.authType).append(",authInfo:").append(this.authInfo).append(",signature:")
            .append(this.signature).append(",location:").append(this.city).append(",bigUrl:")
            .append(this.bigHeadUrl).append(",fbUidName:").append(this.fbUidName).append(",fbUrlSwitch:")
            .append(this.fbUrlSwitch).append(",twUidName:").append(this.twUidName).append(",twUrlSwitch:")
            .append(this.twUrlSwitch).append(",vkUidName:").append(this.vkUidName).append(",vkUrlSwitch:")
            .append(this.vkUrlSwitch).append(",medal:").append(this.medal).append(",card:")
            .append(this.card).append(",avatarDeck:").append(this.avatarDeck).append(",big_album:")
            .append(this.bigAlbum).append(",mid_album:").append(this.midAlbum).append(",small_album:")
            .append(this.smallAlbum).append(",webp_album:").append(this.webpAlbumJson)
            .append(",register_time:").append(this.registerTime).append(", mid_cover:")
            .append(this.midCover).append(", big_cover:").append(this.bigCover).append(", webp_cover:")
            .append(this.webpCover).append(", ht_code:").append(this.homeTownCode).append(", ht_status:")
            .append(this.homeTownCodeStatus).append(", fansNum:").append(this.fansNum).append(", userLevel:")
            .append(this.userLevel).append(", isFace: ").append(this.isFace).append(", roomId:")
            .append(this.roomId).append(", followStatus: ").append(this.followStatus).append(", roomInfo: ")
            .append(this.roomInfo).append(", certStat: ").append(this.certStat).append(", certResult")
            .append(this.certResult).append(", certListStat").append(this.certListStat).append(", certListResults")
            .append(this.certListResults).append(", certUrlFaces").append(this.certUrlFaces)
            .append(", userTags：").append(this.userTags)
            .append(", genderPre：").append(this.genderPre).append(", genderLimit: ").append(this.genderLimit)
            .append(", locBadge: ").append(this.locBadge).append(", offlineBindId").append(this.offlineBindId)
            .append(", offline").append(this.offline).append(", homeTownCodeExt")
            .append(this.homeTownCodeExt).append(", userLanguages").append(this.userLanguages)
            .append(", emojis").append(this.emojis).append(", persist").append(this.persist)
            .append(", bringGoods").append(this.bringGoods).append(", notificationFrequencyType: ")
            .append(this.notificationFrequencyType)
            .append(", notificationOfficialType: ").append(this.notificationOfficialType)
            .append(", userCountry: ").append(this.userCountry).append(", socialTagAssetJsonStr: ")
            .append(this.socialTagAssetJsonStr).append(", socialTagAppearanceJsonStr: ")
            .append(this.socialTagAppearanceJsonStr).append(", socialTagDoingJsonStr: ")
            .append(this.socialTagDoingJsonStr).append(", isJuvenilesBan: ").append(this.isJuvenilesBan)
            .append(", socialTagsJsonStr: ").append(this.socialTagsJsonStr)
            .append(", realMatchFilterJson: ").append(this.realMatchFilterJson)
        bd.append("]")
        return bd.toString()
    }

    /**
     * Writes AbsSyncData's part first and then each field in the order the Parcel constructor
     * reads them; fields after preferCountries are read back only while bytes remain, so further
     * fields belong at the end in the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(this.id)
        dest.writeString(this.myId)
        dest.writeString(this.name)
        dest.writeString(this.email)
        dest.writeString(this.gender)
        dest.writeString(this.headUrl)
        dest.writeString(this.middleHeadUrl)
        dest.writeString(this.bigHeadUrl)
        dest.writeString(this.bigAlbum)
        dest.writeString(this.midAlbum)
        dest.writeString(this.smallAlbum)
        dest.writeString(this.webpAlbumJson)
        dest.writeString(this.phone)
        dest.writeLong(this.phoneNo)
        dest.writeLong(this.curPhoneOnSvr)
        dest.writeString(this.signature)
        dest.writeString(this.city)
        dest.writeString(this.birthday)
        dest.writeString(this.hometown)
        dest.writeInt(this.authType)
        dest.writeString(this.authInfo)
        dest.writeInt(this.bindStatus)
        dest.writeString(this.medal)
        dest.writeString(this.card)
        dest.writeString(this.avatarDeck)
        dest.writeString(this.fbUidName)
        dest.writeString(this.fbUrlSwitch)
        dest.writeString(this.twUidName)
        dest.writeString(this.twUrlSwitch)
        dest.writeString(this.vkUidName)
        dest.writeString(this.vkUrlSwitch)
        dest.writeString(this.ytIdName)
        dest.writeString(this.ytUrlSwitch)
        dest.writeString(this.igName)
        dest.writeString(this.igUrlSwitch)
        dest.writeString(this.fbNickName)
        dest.writeTypedList(this.schools)
        dest.writeTypedList(this.companies)
        dest.writeInt(this.uptime)
        dest.writeString(this.registerTime)
        dest.writeString(this.midCover)
        dest.writeString(this.bigCover)
        dest.writeString(this.webpCover)
        dest.writeString(this.homeTownCode)
        dest.writeByte(this.homeTownCodeStatus)
        dest.writeString(this.fansNum)
        dest.writeInt(this.userLevel)
        dest.writeString(this.userLevelType)
        // Fields through this write are read back unconditionally, so they must always be present.
        dest.writeStringList(this.preferCountries)
        dest.writeString(this.appleName)
        dest.writeString(this.appleUrlSwitch)
        dest.writeInt(if (this.isFace) 1 else 0)
        dest.writeLong(this.roomId)
        dest.writeInt(this.followStatus)
        dest.writeString(this.roomInfo)
        dest.writeInt(this.certStat)
        dest.writeString(this.certResult)
        dest.writeString(this.certListStat)
        dest.writeString(this.certListResults)
        dest.writeString(this.userTags)
        dest.writeString(this.genderPre)
        dest.writeInt(this.genderLimit)
        dest.writeInt(this.locBadge)
        dest.writeString(this.offlineBindId)
        dest.writeInt(if (this.offline) 1 else 0)
        dest.writeString(this.homeTownCodeExt)
        dest.writeString(this.userLanguages)
        dest.writeString(this.emojis)
        dest.writeInt(if (this.persist) 1 else 0)
        dest.writeStringList(this.anchor_label)
        dest.writeInt(if (this.bringGoods) 1 else 0)
        dest.writeString(this.notificationFrequencyType)
        dest.writeString(this.preferToKnow)
        dest.writeString(this.socialPurpose)
        dest.writeString(this.liveVirtPic)
        dest.writeString(this.liveVirtCover)
        dest.writeString(this.race)
        dest.writeString(this.sexInterest)
        dest.writeString(this.notificationOfficialType)
        dest.writeString(this.userCountry)
        dest.writeString(this.postInterest)
        dest.writeString(this.userEmail)
        dest.writeLong(this.latestLogin)
        dest.writeString(this.finalRace)
        dest.writeString(this.finalSexInterest)
        dest.writeString(this.userAgeGroup)
        dest.writeString(this.height)
        dest.writeString(this.weight)
        dest.writeString(this.income)
        dest.writeString(this.useDevice)

        dest.writeString(this.socialTagAssetJsonStr)
        dest.writeString(this.socialTagAppearanceJsonStr)
        dest.writeString(this.socialTagDoingJsonStr)

        dest.writeString(this.school)
        dest.writeString(this.company)

        dest.writeString(this.heightDeci)
        dest.writeString(this.weightDeci)
        dest.writeString(this.wealthScore)
        // writeParcelable accepts null, and the matching readParcelable then gives null back.
        dest.writeParcelable(this.wealthMedal, flags)
        dest.writeString(this.certUrlFaces)
        dest.writeInt(this.isJuvenilesBan)
        dest.writeString(this.socialTagsJsonStr)
        dest.writeParcelable(this.moodInfo, flags)
        dest.writeString(this.realMatchFilterJson)
        dest.writeInt(this.fortuneId)
        dest.writeString(this.auditingUrl)
        dest.writeString(this.eyePics)
        dest.writeString(this.emAvatarInfo)
        dest.writeString(this.voiceIntro)
    }

    /** The attribute parsing entry points under the name their callers use. */
    object AttrParser {
        /**
         * Delegates to the companion's buildFromAttr, so results match calls made through the
         * companion.
         */
        @JvmStatic
        fun buildFromAttr(uid: Int, userAttr: Map<String, String>): UserInfoStruct = UserInfoStruct.buildFromAttr(uid, userAttr)

        /**
         * Delegates to the companion's loadFromConfig, including its null result when the service
         * is unbound.
         */
        @JvmStatic
        fun loadFromConfig(): UserInfoStruct? = UserInfoStruct.loadFromConfig()
    }

    companion object {
        const val EMPTY_STRING: String = ""
        /**
         * String codes stored in notificationFrequencyType; HIGH is the field default.
         */
        const val NOTIFICATION_TYPE_LOW: String = "1"
        const val NOTIFICATION_TYPE_MEDIUM: String = "2"
        const val NOTIFICATION_TYPE_HIGH: String = "3"
        /**
         * String codes for notificationOfficialType; RECEIVE is the field default.
         */
        const val NOTIFICATION_OFFICIAL_RECEIVE: String = "0"
        const val NOTIFICATION_OFFICIAL_NOT_REMIND: String = "1"
        const val NOTIFICATION_OFFICIAL_NOT_RECEIVE: String = "2"
        /**
         * Numeric codes for the race fields; RACE_TYPE_NULL (0) is what the race getters return
         * when nothing usable is stored.
         */
        const val RACE_TYPE_3: Int = 3
        const val RACE_TYPE_NULL: Int = 0
        const val RACE_TYPE_1: Int = 1
        const val RACE_TYPE_2: Int = 2
        const val RACE_TYPE_4: Int = 4
        const val RACE_TYPE_5: Int = 5
        const val RACE_TYPE_6: Int = 6
        const val RACE_TYPE_7: Int = 7
        const val RACE_TYPE_8: Int = 8
        const val RACE_TYPE_9: Int = 9
        const val RACE_TYPE_OTHER: Int = 100
        /**
         * INTEREST_TYPE_NULL is the fallback of getSexInterest and getFinalSexInterest.
         */
        const val INTEREST_TYPE_NULL: Int = 0
        const val INTEREST_TYPE_1: Int = 1
        const val INTEREST_TYPE_2: Int = 2
        const val INTEREST_TYPE_ANY: Int = 10
        const val AGE_GROUP_NONE: String = "100"
        const val SOCIAL_PURPOSE_TYPE_NULL: Int = 0
        const val SOCIAL_PURPOSE_TYPE_1: Int = 1
        const val SOCIAL_PURPOSE_TYPE_2: Int = 2
        const val SOCIAL_PURPOSE_TYPE_3: Int = 3
        const val SOCIAL_PURPOSE_TYPE_4: Int = 4
        const val THEME_ROOM: String = "theme_room"
        const val AUTHTYPE_CATCHII: Int = 1
        const val AUTHTYPE_FACEBOOK: Int = 2
        const val AUTHTYPE_TWITTER: Int = 3
        const val CERTSTAT_NO: Int = 0
        const val CERTSTAT_DONE: Int = 1
        const val CERTSTAT_CANCEL: Int = 2
        /**
         * The string codes and the *_TYPE int codes differ for unknown and non-binary ('2' versus
         * 3, '3' versus 2), so converting between them needs an explicit mapping rather than a
         * parse.
         */
        const val GENDER_MALE: String = "0"
        const val GENDER_FEMALE: String = "1"
        const val GENDER_UNKNOWN: String = "2"
        const val GENDER_NON_BINARY: String = "3"
        const val GENDER_MALE_TYPE: Int = 0
        const val GENDER_FEMALE_TYPE: Int = 1
        const val GENDER_UNKNOWN_TYPE: Int = 3
        const val GENDER_NON_BINARY_TYPE: Int = 2
        /**
         * Single-bit flags combined in bindStatus; only the USER_NAME bit is tested in this class.
         */
        const val USER_BIND_STATUS_USER_NAME: Int = 1
        const val USER_BIND_STATUS_EMAIL_NOACTIVE: Int = 2
        const val USER_BIND_STATUS_EMAIL: Int = 4
        const val USER_BIND_STATUS_PASSWD: Int = 32
        const val USER_BIND_STATUS_PHONE: Int = 16
        const val PREFER_TO_KNOW_TYPE_MAN: Int = 0
        const val PREFER_TO_KNOW_TYPE_WOMAN: Int = 1
        const val PREFER_TO_KNOW_TYPE_ALL: Int = 2
        const val PREFER_TO_KNOW_TYPE_NON_BINARY: Int = 3
        const val GENDER_LIMITED: Int = 1
        const val LOC_BADGE_ON: Int = 1
        const val LOC_BADGE_OFF: Int = 0
        const val AGE_18_TO_25: String = "0"
        const val AGE_25_TO_35: String = "1"
        const val AGE_35_UP: String = "2"
        private const val DATA_VERSION = 1
        private const val TAG = "UserInfoStruct"

        /**
         * Shorthand for parseIntOrDefault with 0.
         */
        fun parseIntAttr(valStr: String?): Int {
            return parseIntOrDefault(0, valStr)
        }

        /**
         * Null or empty input returns defVal without calling the parser; a NumberFormatException
         * from AppLogger3 is logged and also yields defVal.
         */
        fun parseIntOrDefault(defVal: Int, valStr: String?): Int {
            var result = defVal
            if (valStr != null && valStr.length != 0) {
                try {
                    result = AppLogger3.parseIntOrDefault(defVal, valStr)
                } catch (e: NumberFormatException) {
                    LogFacade.warn("UserInfoStruct", "invalid format:$valStr")
                }
            }

            return result
        }

        /**
         * Keeps '0', '1' and '3' and maps everything else, including null and empty, to '2'; for
         * example '5' becomes '2'.
         */
        fun normalizeGender(gender: String?): String {
            if (!TextUtils.isEmpty(gender)) {
                return if (StringUtils.equals(GENDER_MALE, gender, true)) {
                    GENDER_MALE
                } else if (StringUtils.equals(GENDER_FEMALE, gender, true)) {
                    GENDER_FEMALE
                } else if (StringUtils.equals(GENDER_NON_BINARY, gender, true)) {
                    GENDER_NON_BINARY
                } else {
                    GENDER_UNKNOWN
                }
            } else {
                return GENDER_UNKNOWN
            }
        }

        /**
         * An empty map yields a bare instance holding only the uid; otherwise the map is parsed
         * onto it.
         */
        fun buildFromAttr(uid: Int, userAttr: Map<String, String>): UserInfoStruct {
            if (FirebaseReporter.isEmptyMap(userAttr)) {
                return UserInfoStruct(uid)
            } else {
                val userInfo = UserInfoStruct(uid)
                userInfo.parseUserAttr(userAttr)
                return userInfo
            }
        }

        /**
         * Used for roomid, current_phone and latest_login_ts as well as phones; returns 0 for
         * null, empty or unparsable input and logs the last case.
         */
        fun parseLongAttr(phoneStr: String?): Long {
            var result: Long = 0
            if (phoneStr != null && phoneStr.length != 0) {
                try {
                    result = AppLogger3.parseLongOrDefault(result, phoneStr)
                } catch (e: NumberFormatException) {
                    LogFacade.warn("UserInfoStruct", "parse phone failed:$phoneStr", e)
                }
            }

            return result
        }

        /**
         * Prefers a non-zero 'uid', then 'guestUid'; an empty map or a map with neither parsable
         * gives 0.
         */
        fun parseUid(userAttr: Map<String, String>): Int {
            if (FirebaseReporter.isEmptyMap(userAttr)) {
                return 0
            } else {
                var uidStr = userAttr["uid"]
                val uidInt = parseIntOrDefault(0, uidStr)
                if (uidInt != 0) {
                    return uidInt
                }
                uidStr = userAttr["guestUid"]
                val uid = parseIntOrDefault(0, uidStr)
                return uid
            }
        }

        /**
         * Every field keeps its declared default, with uid 0.
         */
        @JvmStatic
        fun emptyUserInfo(): UserInfoStruct {
            return UserInfoStruct(0)
        }

        /**
         * Builds the current user's profile from the config service one field at a time. Each
         * field asks ServiceGlobals.getConfig() afresh, and a null config or a RemoteException
         * gives that field its own default. A YYServiceUnboundException from any read other than
         * the last three aborts the whole load and returns null.
         */
        @JvmStatic
        fun loadFromConfig(): UserInfoStruct? {
            try {
                val userInfo = UserInfoStruct(UserInfoHelper.getUid())
                userInfo.headUrl = UserInfoHelper.getDeviceId()
                userInfo.bigHeadUrl = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getBigUrl() } catch (e: RemoteException) { null }
                }
                userInfo.middleHeadUrl = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getMidUrl() } catch (e: RemoteException) { null }
                }
                // The nickname (config 28, AppUserData.nickName) is read by getAuthToken; getUserName gives the avatar URL.
                userInfo.name = UserInfoHelper.getAuthToken()
                userInfo.signature = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getSignature() } catch (e: RemoteException) { null }
                }
                userInfo.gender = UserInfoHelper.getSessionNickname()
                userInfo.authType = ServiceGlobals.getConfig().let {
                    if (it == null) 0 else try { it.getAuthType() } catch (e: RemoteException) { 0 }
                }
                userInfo.authInfo = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getAuthInfo() } catch (e: RemoteException) { null }
                }
                userInfo.myId = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getMyId() } catch (e: RemoteException) { null }
                }
                userInfo.bigAlbum = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getBigAlbum() } catch (e: RemoteException) { "" }
                }
                userInfo.midAlbum = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getMidAlbum() } catch (e: RemoteException) { "" }
                }
                userInfo.smallAlbum = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getSmallAlbum() } catch (e: RemoteException) { "" }
                }
                userInfo.webpAlbumJson = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getWebpAlbum() } catch (e: RemoteException) { "" }
                }
                // 0 when the config is unavailable; displayId then falls back to an empty string
                // unless myId is set.
                userInfo.id = ServiceGlobals.getConfig().let {
                    if (it == null) 0 else try { it.getYyUid() } catch (e: RemoteException) { 0 }
                }
                userInfo.homeTownCode = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getHomeTownCode() } catch (e: RemoteException) { null }
                }
                // Maps isCertified to 1 or 0 and uses 1 when the config is unavailable, matching
                // parseHometownStatus.
                userInfo.homeTownCodeStatus = ServiceGlobals.getConfig().let {
                    if (it == null) 1 else try { if (it.isCertified()) 1 else 0 } catch (e: RemoteException) { 1 }
                }.toByte()
                userInfo.registerTime = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getRegisterTime() } catch (e: RemoteException) { null }
                }
                userInfo.bindStatus = ServiceGlobals.getConfig().let {
                    if (it == null) 0 else try { it.getBindStatus() } catch (e: RemoteException) { 0 }
                }
                userInfo.birthday = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getBirthday() } catch (e: RemoteException) { null }
                }
                userInfo.isFace = ServiceGlobals.getConfig().let {
                    if (it == null) false else try { it.isFace() } catch (e: RemoteException) { false }
                }
                userInfo.certStat = ServiceGlobals.getConfig().let {
                    if (it == null) 0 else try { it.getCertStat() } catch (e: RemoteException) { 0 }
                }
                userInfo.certResult = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getCertResult() } catch (e: RemoteException) { null }
                }
                userInfo.certListStat = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getCertListStat() } catch (e: RemoteException) { null }
                }
                userInfo.certListResults = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getCertListResult() } catch (e: RemoteException) { null }
                }
                userInfo.userTags = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getUserTags() } catch (e: RemoteException) { null }
                }
                userInfo.medal = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getMedal() } catch (e: RemoteException) { null }
                }
                userInfo.card = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getCard() } catch (e: RemoteException) { null }
                }
                userInfo.city = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getLocation() } catch (e: RemoteException) { null }
                }
                userInfo.locBadge = ServiceGlobals.getConfig().let {
                    if (it == null) 0 else try { it.getLocBadge() } catch (e: RemoteException) { 0 }
                }
                userInfo.homeTownCodeExt = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getHomeTownCodeExt() } catch (e: RemoteException) { null }
                }
                userInfo.userLanguages = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getUserLanguages() } catch (e: RemoteException) { null }
                }
                userInfo.emojis = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getEmojis() } catch (e: RemoteException) { null }
                }
                // '3' is the same value as NOTIFICATION_TYPE_HIGH, the field's default.
                userInfo.notificationFrequencyType = ServiceGlobals.getConfig().let {
                    if (it == null) "3" else try { it.getNotificationFrequencyType() } catch (e: RemoteException) { "3" }
                }
                userInfo.preferToKnow = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getPreferToKnow() } catch (e: RemoteException) { null }
                }
                userInfo.socialPurpose = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getSocialPurpose() } catch (e: RemoteException) { null }
                }
                userInfo.liveVirtPic = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getLiveVirtPic() } catch (e: RemoteException) { null }
                }
                userInfo.race = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getRace() } catch (e: RemoteException) { null }
                }
                userInfo.sexInterest = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getSexInterest() } catch (e: RemoteException) { null }
                }
                userInfo.postInterest = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getPostInterest() } catch (e: RemoteException) { null }
                }
                userInfo.email = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getEmail() } catch (e: RemoteException) { "" }
                }
                userInfo.userEmail = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getUserEmail() } catch (e: RemoteException) { "" }
                }
                userInfo.userAgeGroup = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getUserAgeGroup() } catch (e: RemoteException) { "" }
                }
                userInfo.socialTagAssetJsonStr = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getUserSocialTagAsset() } catch (e: RemoteException) { null }
                }
                userInfo.socialTagAppearanceJsonStr = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getUserSocialTagAppearance() } catch (e: RemoteException) { null }
                }
                userInfo.socialTagDoingJsonStr = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getUserSocialTagDoing() } catch (e: RemoteException) { null }
                }
                userInfo.socialTagsJsonStr = ServiceGlobals.getConfig().let {
                    if (it == null) null else try { it.getUserSocialTags() } catch (e: RemoteException) { null }
                }
                userInfo.school = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getSchool() } catch (e: RemoteException) { "" }
                }
                userInfo.company = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getCompany() } catch (e: RemoteException) { "" }
                }
                userInfo.auditingUrl = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getAuditingUrl() } catch (e: RemoteException) { "" }
                }

                userInfo.eyePics = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getEyePics() } catch (e: RemoteException) { "" }
                }
                userInfo.emAvatarInfo = ServiceGlobals.getConfig().let {
                    if (it == null) "" else try { it.getEmAvatarInfo() } catch (e: RemoteException) { "" }
                }
                // an unbound service keeps these values empty instead of failing the whole read
                userInfo.heightDeci = try {
                    ServiceGlobals.getConfig().let {
                        if (it == null) null else try { it.getHeightDeci() } catch (e: RemoteException) { null }
                    }
                } catch (e: YYServiceUnboundException) {
                    ""
                }
                userInfo.weightDeci = try {
                    ServiceGlobals.getConfig().let {
                        if (it == null) null else try { it.getWeightDeci() } catch (e: RemoteException) { null }
                    }
                } catch (e: YYServiceUnboundException) {
                    ""
                }
                userInfo.voiceIntro = try {
                    ServiceGlobals.getConfig().let {
                        if (it == null) null else try { it.getVoiceIntro() } catch (e: RemoteException) { null }
                    }
                } catch (e: YYServiceUnboundException) {
                    ""
                }

                return userInfo
            } catch (e: YYServiceUnboundException) {
                LogFacade.error("UserInfoStruct", "get user info from config fail.", e)
                return null
            }
        }

        /**
         * Zero uid or an empty map yields a bare instance. Otherwise the instance is built with
         * the SIMPLE_PROFILE field set as its attribute filter, wrapped read-only, before the map
         * is parsed.
         */
        @JvmStatic
        fun fromOfficialUserAttr(
            uid: Int,
            officialUserAttr: Map<String, String>?
        ): UserInfoStruct {
            if (uid == 0 || FirebaseReporter.isEmptyMap(officialUserAttr)) {
                return UserInfoStruct(uid)
            }
            val userInfo = UserInfoStruct(
                uid,
                true,
                Collections.unmodifiableSet(UserFieldFilter.SIMPLE_PROFILE.fields as Set<String>)
            )
            userInfo.parseUserAttr(officialUserAttr!!)
            return userInfo
        }

        /**
         * Gender comes only from the mic map's 'gender' key and replaces whatever parseUserAttr
         * derived from data2; an empty map leaves it at '2'.
         */
        @JvmStatic
        fun fromRoomMicUserAttr(micUserAttr: Map<String, String>): UserInfoStruct {
            val uid = parseUid(micUserAttr)
            val userInfo = buildFromAttr(uid, micUserAttr)
            userInfo.gender = "2"
            if (!FirebaseReporter.isEmptyMap(micUserAttr)) {
                userInfo.gender = normalizeGender(micUserAttr["gender"])
            }

            return userInfo
        }

        /**
         * parseRoomAttr runs after parseUserAttr, so 'grade' replaces 'user_level' in userLevel
         * and fansNum gets set.
         */
        @JvmStatic
        fun fromRoomUserAttr(
            uid: Int,
            userAttr: Map<String, String>
        ): UserInfoStruct {
            val userInfo = buildFromAttr(uid, userAttr)
            userInfo.parseRoomAttr(userAttr)
            return userInfo
        }

        /**
         * Uses the uid given by the caller rather than the one found in the map.
         */
        @JvmStatic
        fun fromUserAttr(uid: Int, userAttr: Map<String, String>): UserInfoStruct {
            return buildFromAttr(uid, userAttr)
        }

        /**
         * Takes the uid from the map through parseUid.
         */
        @JvmStatic
        fun fromUserAttr(userAttr: Map<String, String>): UserInfoStruct {
            val uid = parseUid(userAttr)
            return buildFromAttr(uid, userAttr)
        }

        /**
         * Unmarshals the stored bytes into a pooled Parcel, rewinds it to the start so CREATOR
         * reads from the first byte, and returns the parcel to the pool afterwards; null bytes
         * give null.
         */
        private fun fromBytes(bytes: ByteArray?): UserInfoStruct? {
            if (bytes == null) {
                return null
            } else {
                val parcel = Parcel.obtain()
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                val user = CREATOR.createFromParcel(parcel)
                parcel.recycle()
                return user
            }
        }

        /**
         * Public alias of parseUid.
         */
        @JvmStatic
        fun getUid(userAttr: Map<String, String>): Int {
            return parseUid(userAttr)
        }

        /**
         * Factory used to create instances for remote fetches, either empty or filled from an
         * attribute map with a filter.
         */
        @JvmField
        val REMOTE_DATA_FACTORY: RemoteDataFactory<UserInfoStruct> = object :
            RemoteDataFactory<UserInfoStruct>() {
            // Passes false as isAdded and no filter.
            override fun createEmpty(uid: Int): UserInfoStruct {
                return UserInfoStruct(uid, false, null)
            }

            // A non-zero 'uid' that differs from the requested uid is only logged, and the
            // instance is still built with the map's uid; request 100 with attr uid 200 gives uid
            // 200. A zero or missing 'uid' falls back to 'guestUid'.
            override fun createFromAttrs(
                uid: Int,
                attrFilter: Set<String>?,
                attrs: Map<String, String>
            ): UserInfoStruct {
                var attrUid = parseIntAttr(attrs["uid"])
                if (attrUid != 0) {
                    if (attrUid != uid) {
                        LogFacade.error(
                            "UserInfoStruct",
                            "user info not valid. req uid=$uid, attr uid=$attrUid"
                        )
                    }
                } else {
                    attrUid = parseIntOrDefault(0, attrs["guestUid"])
                }

                val data = UserInfoStruct(attrUid, true, attrFilter)
                data.parseUserAttr(attrs)
                return data
            }
        }

        /**
         * Turns stored byte arrays back into instances through fromBytes and the Parcel
         * constructor.
         */
        @JvmField
        val DATABASE_DATA_CREATOR: BoundedTypeHolder<UserInfoStruct> =
            BoundedTypeHolder { bytes -> fromBytes(bytes) }

        /**
         * Standard Parcelable creator; createFromParcel delegates to the Parcel constructor, which
         * reads the bytes written by writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoStruct> =
            object : Parcelable.Creator<UserInfoStruct> {
                override fun createFromParcel(source: Parcel): UserInfoStruct {
                    return UserInfoStruct(source)
                }

                override fun newArray(size: Int): Array<UserInfoStruct?> {
                    return arrayOfNulls<UserInfoStruct>(size)
                }
            }
    }
}
