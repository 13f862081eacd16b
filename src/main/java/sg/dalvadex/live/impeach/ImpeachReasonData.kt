/*
 * Holds one report reason as a tree: a name, a content-type code, a reason code and nested
 * sub-reasons of the same type. The predicate methods match fixed content-type and reason pairs.
 * The two sub-reason helpers flatten the direct children's reason codes for sending. Parcelable
 * support writes the tree depth-first with writeToParcel and rebuilds it in the same order through
 * ParcelCreator.
 */
package sg.dalvadex.live.impeach

import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.GsonUtils

data class ImpeachReasonData(
    val name: String? = "",
    val impeachContentType: Int = 0,
    val impeachReason: Int = 0,
    val subReasons: MutableList<ImpeachReasonData> = ArrayList()
) : Parcelable {

    /**
     * Builds an entry that carries only a reason code, with an empty name, content type 0 and no
     * sub-reasons.
     */
    constructor(
        impeachReason: Int
    ) : this("", 0, impeachReason, ArrayList())

    companion object {
        // @JvmField exposes CREATOR as the static field that Android's Parcelable lookup requires.
        @JvmField
        val CREATOR: Parcelable.Creator<ImpeachReasonData> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /** 获取子类原因的 Json */
    fun getSubReasonJsonList(): String? {
        return if (subReasons.isEmpty()) {
            null
        } else {
            // Empty sub-reasons give null rather than an empty list. Only the direct children's
            // codes are included, and they are passed as boxed Integer.
            GsonUtils.listToJson(subReasons.map { it.impeachReason }, Int::class.javaObjectType)
        }
    }

    /** 获取子类原因的 List字符串  格式"a,b,c" */
    fun getSubReasonReportList(): String? {
        return if (subReasons.isEmpty()) {
            null
        } else {
            // Children with reason codes 3 and 7 give "3,7"; grandchildren are ignored, and no
            // sub-reasons gives null.
            subReasons.map { it.impeachReason }.joinToString(",")
        }
    }

    fun isStreamIllegal(): Boolean {
        return impeachContentType == 500 && impeachReason == 531
    }

    /**
     * Unlike the other checks, this one ignores impeachContentType and matches on the reason code
     * alone.
     */
    fun isVulgarStreamIllegal(): Boolean {
        return impeachReason == 5
    }

    fun isVoiceIllegal(): Boolean {
        return impeachContentType == 500 && impeachReason == 529
    }

    fun isSignatureIllegal(): Boolean {
        return impeachContentType == 502 && impeachReason == 518
    }

    fun isEyeTagIllegal(): Boolean {
        return impeachContentType == 502 && impeachReason == 602
    }

    fun isVoiceIntroIllegal(): Boolean {
        return impeachContentType == 502 && impeachReason == 603
    }

    fun isAvatarIllegal(): Boolean {
        return impeachContentType == 502 && impeachReason == 4
    }

    fun isCoverIllegal(): Boolean {
        return impeachContentType == 500 && impeachReason == 32
    }

    fun isNoticeIllegal(): Boolean {
        return impeachContentType == 500 && impeachReason == 34
    }

    fun isTitleIllegal(): Boolean {
        return impeachContentType == 500 && impeachReason == 33
    }

    fun isInfringement(): Boolean {
        // Reason 532 counts only under content types 500, 501 or 502; any other content type
        // returns false whatever the reason.
        return when (impeachContentType) {
            500 -> impeachReason == 532
            501 -> impeachReason == 532
            502 -> impeachReason == 532
            else -> false
        }
    }

    fun hasSubReasons(): Boolean {
        return subReasons.isNotEmpty()
    }

    /**
     * The new list can be changed without touching this one, but its elements are the same child
     * objects, not copies.
     */
    fun copyData(): ImpeachReasonData {
        return ImpeachReasonData(
            name,
            impeachContentType,
            impeachReason,
            subReasons.toMutableList()
        )
    }

    /**
     * Field order here, including the child count before the children, must match createFromParcel
     * exactly, or later fields are read from the wrong positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeInt(this.impeachContentType)
        dest.writeInt(this.impeachReason)
        dest.writeInt(this.subReasons.size)
        for (subReason in this.subReasons) {
            subReason.writeToParcel(dest, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<ImpeachReasonData> {
        override fun createFromParcel(parcel: Parcel): ImpeachReasonData {
            var i = 0
            val name = parcel.readString()
            val impeachContentType = parcel.readInt()
            val impeachReason = parcel.readInt()
            val counter = parcel.readInt()
            val arr = ArrayList<ImpeachReasonData>(counter)
            // Reads exactly counter children, each one recursively through CREATOR, consuming the
            // same depth-first layout that writeToParcel wrote.
            while (i != counter) {
                arr.add(CREATOR.createFromParcel(parcel))
                ++i
            }

            return ImpeachReasonData(name, impeachContentType, impeachReason, arr)
        }

        override fun newArray(size: Int): Array<ImpeachReasonData?> {
            return arrayOfNulls(size)
        }
    }
}
