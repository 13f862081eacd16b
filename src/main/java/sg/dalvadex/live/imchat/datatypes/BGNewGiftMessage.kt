/*
 * Gift chat message whose fields travel three ways: as string-keyed JSON through genContentJson
 * and parseContentJson, as a Parcel through writeToParcel and the Parcel constructor, and under
 * the Gson names given by @SerializedName. The Parcel constructor reads fields in write order, but
 * it checks dataAvail before each later group, so shorter parcels still load with defaults for the
 * missing fields. giftNameCompat and imageUrlCompat prefer the GiftUtils entry for mGiftId over
 * the name and URL carried in the message. upgradeEffect parses mUpgradeInfo once and keeps the
 * result in upgradeEffects.
 */
package sg.dalvadex.live.imchat.datatypes

import android.os.Parcel
import android.text.TextUtils

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import sg.cymeza.voicechat.GiftInfo
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.LogFacade
import com.google.gson.annotations.SerializedName
import sg.dalvadex.live.gift.upgradegift.proto.UpgradeGiftSpecialEffects

class BGNewGiftMessage : BGMessage<BGNewGiftMessage>, GiftInfo {

    /**
     * Falls back to mGiftName when GiftUtils has no entry for mGiftId or that entry's vGiftName is
     * null or empty.
     */
    override val giftNameCompat: String
        get() {
            val giftName = GiftUtils.getGiftInfo(mGiftId)?.vGiftName
            return if (giftName != null && !giftName.isEmpty()) giftName else mGiftName
        }

    /**
     * Uses the same lookup as giftNameCompat, falling back to the giftImgUrl carried in the
     * message.
     */
    override val imageUrlCompat: String
        get() {
            val imageUrl = GiftUtils.getGiftInfo(mGiftId)?.imgUrl
            return if (null != imageUrl && !imageUrl.isEmpty()) imageUrl else giftImgUrl
        }

    @SerializedName(KEY_SEND_UID)
    override var mSendUid: Int = 0

    @SerializedName(KEY_RECEIVE_UID)
    override var mReceiveUid: Int = 0

    @SerializedName(KEY_GIFT_COUNT)
    override var mGiftCount: Int = 0

    @SerializedName(KEY_GIFT_VALUE_COUNT)
    override var mGiftValueCount: Int = 0

    /**
     * Cache filled by upgradeEffect. Being transient, Gson leaves it out, and neither the JSON nor
     * the parcel code writes it. It is not reset when mUpgradeInfo changes, so set mUpgradeInfo
     * before the first read of upgradeEffect.
     */
    @Transient
    private var upgradeEffects: ArrayList<UpgradeGiftSpecialEffects>? = null

    @SerializedName(KEY_SEND_NICKNAME)
    override var mSendUserNickname: String = ""

    @SerializedName(KEY_RECEIVE_NICKNAME)
    override var mReceiveUserNickname: String = ""

    @SerializedName(KEY_GIFT_NAME)
    var mGiftName = ""

    @SerializedName(KEY_DIAMOND_COUNT)
    var mDiamondCount = ""

    @SerializedName(KEY_SUPER_LUCKY_AWARD)
    var mSuperLuckyAward = ""

    @SerializedName(KEY_COMBO_FLAG)
    var mComboFlag = ""

    @SerializedName(KEY_UPGRADE_INFO)
    var mUpgradeInfo = ""

    @SerializedName(KEY_EXTRA_BLAST)
    var mExtraBlast = ""

    @SerializedName(KEY_GIFT_IMG_URL)
    var giftImgUrl: String = ""

    @SerializedName(KEY_ACCESS_CODE)
    var accessCode: String = ""

    /**
     * 48 is the message type that the no-arg constructor passes to super, and parseContentJson
     * also passes it to IntParser.
     */
    @SerializedName(KEY_GIFT_TYPE)
    var mGiftType: Byte = 48

    @SerializedName(KEY_GIFT_ID)
    var mGiftId: Int = 0

    @SerializedName(KEY_TOTAL_COMBO_GIFT_NUM)
    var mTotalComboGiftNum: Int = 0

    @SerializedName(KEY_SEND_NOBLE)
    var mSendNoble: Int = 0

    @SerializedName(KEY_EXPIRE_TS)
    var expireTs: Long = 0

    /**
     * Reads mUpgradeInfo as a JSON array of objects and skips entries that are not objects. For
     * example, [{"level":2,"count":10,"up":1}] gives one effect with level 2, count 10 and
     * isUpgrade 1. An empty string, or a parse error, which is logged, still caches the list built
     * so far, so later reads return it without parsing again.
     */
    val upgradeEffect: ArrayList<UpgradeGiftSpecialEffects>
        get() {
            if (upgradeEffects != null) {
                return upgradeEffects!!
            }

            val effectsList = ArrayList<UpgradeGiftSpecialEffects>()
            if (TextUtils.isEmpty(mUpgradeInfo)) {
                upgradeEffects = effectsList
                return effectsList
            }

            try {
                val array = JSONArray(mUpgradeInfo)

                val size = array.length()
                for (i in 0 until size) {
                    val effectsObj = array.optJSONObject(i) ?: continue
                    val effects = UpgradeGiftSpecialEffects()
                    // A key missing from an entry gives 0 through optInt.
                    effects.level = effectsObj.optInt(KEY_LEVEL)
                    effects.count = effectsObj.optInt(KEY_COUNT)
                    effects.isUpgrade = effectsObj.optInt(KEY_UP)
                    effectsList.add(effects)
                }
            } catch (e: Exception) {
                LogFacade.error(TAG, "getUpgradeEffect error mUpgradeInfo=$mUpgradeInfo", e)
            }

            upgradeEffects = effectsList
            return effectsList
        }

    /**
     * Passes type 48 to super and leaves mGiftType at its initialiser, which is also 48.
     */
    constructor() : super(48.toByte())

    /**
     * Keeps mGiftType equal to the message type given to super.
     */
    constructor(type: Byte) : super(type) {
        mGiftType = type
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun prefix(): String {
        return ""
    }

    /**
     * Ids, counts and the noble value are written as strings, while giftValueCount,
     * totalComboGiftNum, expireTs and giftType go in as numbers. parseContentJson reads them back
     * with optString or optInt, which accept either form.
     */
    override fun genContentJson(): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(KEY_SEND_UID, mSendUid.toString())
            jsonObject.put(KEY_RECEIVE_UID, mReceiveUid.toString())
            jsonObject.put(KEY_SEND_NICKNAME, mSendUserNickname)
            jsonObject.put(KEY_RECEIVE_NICKNAME, mReceiveUserNickname)
            jsonObject.put(KEY_GIFT_ID, mGiftId.toString())
            jsonObject.put(KEY_GIFT_COUNT, mGiftCount.toString())
            jsonObject.put(KEY_GIFT_NAME, mGiftName)
            jsonObject.put(KEY_DIAMOND_COUNT, mDiamondCount)
            jsonObject.put(KEY_SUPER_LUCKY_AWARD, mSuperLuckyAward)
            jsonObject.put(KEY_GIFT_VALUE_COUNT, mGiftValueCount)
            jsonObject.put(KEY_TOTAL_COMBO_GIFT_NUM, mTotalComboGiftNum)
            jsonObject.put(KEY_COMBO_FLAG, mComboFlag)
            jsonObject.put(KEY_UPGRADE_INFO, mUpgradeInfo)
            jsonObject.put(KEY_EXTRA_BLAST, mExtraBlast)
            jsonObject.put(KEY_SEND_NOBLE, mSendNoble.toString())
            jsonObject.put(KEY_GIFT_IMG_URL, giftImgUrl)
            jsonObject.put(KEY_ACCESS_CODE, accessCode)
            jsonObject.put(KEY_EXPIRE_TS, expireTs)
            jsonObject.put(KEY_GIFT_TYPE, mGiftType)
        } catch (e: JSONException) {
            LogFacade.error(TAG, "genContentJson: occur error", e)
        }

        return jsonObject
    }

    override fun parseContentJson(jsonObject: JSONObject): Boolean {
        // A missing key yields an empty string from optString, and that string reaches IntParser
        // together with Int.MIN_VALUE.
        mSendUid = IntParser.parseInt(Int.MIN_VALUE, jsonObject.optString(KEY_SEND_UID))
        mReceiveUid = IntParser.parseInt(Int.MIN_VALUE, jsonObject.optString(KEY_RECEIVE_UID))
        mSendUserNickname = jsonObject.optString(KEY_SEND_NICKNAME)
        mReceiveUserNickname = jsonObject.optString(KEY_RECEIVE_NICKNAME)
        mGiftId = IntParser.parseInt(Int.MIN_VALUE, jsonObject.optString(KEY_GIFT_ID))
        mGiftCount = IntParser.parseInt(Int.MIN_VALUE, jsonObject.optString(KEY_GIFT_COUNT))
        mGiftName = jsonObject.optString(KEY_GIFT_NAME)
        mDiamondCount = jsonObject.optString(KEY_DIAMOND_COUNT)
        mSuperLuckyAward = jsonObject.optString(KEY_SUPER_LUCKY_AWARD)
        mGiftValueCount = IntParser.parseInt(Int.MIN_VALUE, jsonObject.optString(KEY_GIFT_VALUE_COUNT, "0"))
        // Defaults to the already parsed mGiftCount when the key is missing. For example, gc "5"
        // with no totalComboGiftNum gives 5, so mGiftCount must be parsed before this line.
        mTotalComboGiftNum = jsonObject.optInt(KEY_TOTAL_COMBO_GIFT_NUM, mGiftCount)
        mComboFlag = jsonObject.optString(KEY_COMBO_FLAG, "")
        mUpgradeInfo = jsonObject.optString(KEY_UPGRADE_INFO, "")
        mExtraBlast = jsonObject.optString(KEY_EXTRA_BLAST, "")
        mSendNoble = IntParser.parseInt(Int.MIN_VALUE, jsonObject.optString(KEY_SEND_NOBLE, "0"))
        giftImgUrl = jsonObject.optString(KEY_GIFT_IMG_URL, "")
        accessCode = jsonObject.optString(KEY_ACCESS_CODE, "")
        // A missing key gives "0", and a non-numeric value is caught and becomes 0.
        expireTs = try {
            jsonObject.optString(KEY_EXPIRE_TS, "0").toLong()
        } catch (e: NumberFormatException) {
            0
        }
        // A missing key reaches IntParser as an empty string, with 48 passed alongside it as in
        // the no-arg constructor.
        mGiftType = IntParser.parseByte(48.toByte(), jsonObject.optString(KEY_GIFT_TYPE))
        // Returns true unconditionally; malformed values are left to the parsers above rather than
        // failing the message.
        return true
    }

    /**
     * This write order is the wire format the Parcel constructor reads. The trailing groups match
     * its dataAvail blocks, so add new fields at the end and read them in a new block.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(mSendUid)
        out.writeInt(mReceiveUid)
        out.writeString(mSendUserNickname)
        out.writeString(mReceiveUserNickname)
        out.writeInt(mGiftId)
        out.writeInt(mGiftCount)
        out.writeString(mGiftName)
        out.writeString(mDiamondCount)
        out.writeString(mSuperLuckyAward)
        out.writeInt(mGiftValueCount)
        out.writeInt(mTotalComboGiftNum)
        out.writeString(mComboFlag)
        out.writeString(mUpgradeInfo)
        out.writeString(mExtraBlast)
        out.writeInt(mSendNoble)
        out.writeString(giftImgUrl)
        out.writeString(accessCode)
        out.writeLong(expireTs)
        out.writeByte(mGiftType)
    }

    /**
     * super(parcel) consumes the base fields first. Each dataAvail check guards a group written
     * together, so a parcel that ends after mDiamondCount leaves the later fields at their
     * initialisers, for example mGiftType at 48 and expireTs at 0.
     */
    constructor(parcel: Parcel) : super(parcel) {
        mSendUid = parcel.readInt()
        mReceiveUid = parcel.readInt()
        // A null string in the parcel becomes "", so these non-null properties always hold a
        // value.
        mSendUserNickname = parcel.readString() ?: ""
        mReceiveUserNickname = parcel.readString() ?: ""
        mGiftId = parcel.readInt()
        mGiftCount = parcel.readInt()
        mGiftName = parcel.readString() ?: ""
        mDiamondCount = parcel.readString() ?: ""
        if (parcel.dataAvail() > 0) {
            mSuperLuckyAward = parcel.readString() ?: ""
        }
        if (parcel.dataAvail() > 0) {
            mGiftValueCount = parcel.readInt()
        }
        if (parcel.dataAvail() > 0) {
            // These three are read as one group, so a parcel must contain all of them or none.
            mTotalComboGiftNum = parcel.readInt()
            mComboFlag = parcel.readString() ?: ""
            mUpgradeInfo = parcel.readString() ?: ""
        }
        if (parcel.dataAvail() > 0) {
            mExtraBlast = parcel.readString() ?: ""
            mSendNoble = parcel.readInt()
        }
        if (parcel.dataAvail() > 0) {
            giftImgUrl = parcel.readString() ?: ""
        }
        if (parcel.dataAvail() > 0) {
            accessCode = parcel.readString() ?: ""
            expireTs = parcel.readLong()
            mGiftType = parcel.readByte()
        }
    }

    companion object {
        const val STATUS_COLLECTED = 0 // 已领取
        const val STATUS_UN_COLLECTED = 1 // 未设置领取
        const val STATUS_EXPIRE_TIME = 2 // 已过期
        const val STATUS_UN_KNOWN = -1

        const val KEY_COMBO_FLAG = "cb"
        const val KEY_UPGRADE_INFO = "upgradeInfo" // 升级光效个数信息
        const val KEY_EXTRA_BLAST = "extraBlast"

        /**
         * These keys are looked up inside each object of the mUpgradeInfo array by upgradeEffect.
         */
        const val KEY_UP = "up" // 升级类型
        const val KEY_LEVEL = "level" // cb动画等级
        const val KEY_COUNT = "count" // 本次礼物个数

        const val KEY_SEND_UID = "suid"
        const val KEY_RECEIVE_UID = "ruid"
        const val KEY_SEND_NICKNAME = "sn"
        const val KEY_RECEIVE_NICKNAME = "rn"
        private const val KEY_GIFT_TYPE = "giftType"
        const val KEY_GIFT_ID = "gid"
        const val KEY_GIFT_COUNT = "gc"
        const val KEY_GIFT_VALUE_COUNT = "giftValueCount"
        const val KEY_TOTAL_COMBO_GIFT_NUM = "totalComboGiftNum"
        const val KEY_GIFT_NAME = "gn"
        const val KEY_DIAMOND_COUNT = "dc"
        const val KEY_SUPER_LUCKY_AWARD = "slw"
        private const val KEY_SEND_NOBLE = "nb"

        private const val KEY_GIFT_IMG_URL = "imgUrl"
        private const val KEY_ACCESS_CODE = "accessCode"
        private const val KEY_EXPIRE_TS = "expireTs"

        private const val TAG = "BGNewGiftMessage"

    }
}
