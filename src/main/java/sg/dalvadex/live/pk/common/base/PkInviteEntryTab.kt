/*
 * Pairs a play main mode with a sub tab and identifies the pair by the string "MAIN@SUB", built
 * from the enum names. parse turns such a string back into a tab. The parcel form writes the main
 * name and then the sub name, and the creator reads them back in that order.
 */
package sg.dalvadex.live.pk.common.base

import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.PkInviteUtils
import sg.cymeza.voicechat.StringUtils2

/**
 * 1V1定時匹配入口列表中tab模型
 */
data class PkInviteEntryTab(val main: LivePkPlayMainMode, val sub: PkInviteSubTab = PkInviteSubTab.FRIEND): Parcelable {
    companion object {
        private const val SEPARATOR = '@'

        /**
         * Expects a string in the identity format; for example "TEAM@CLIENT" gives TEAM and
         * CLIENT. valueOf throws IllegalArgumentException for any name that is not an enum
         * constant.
         */
        @JvmStatic
        fun parse(identity: String): PkInviteEntryTab {
            return PkInviteEntryTab(
                LivePkPlayMainMode.valueOf(StringUtils2.substringBefore(identity, SEPARATOR)),
                PkInviteSubTab.valueOf(StringUtils2.substringAfter(identity, SEPARATOR)))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PkInviteEntryTab> = PkInviteEntryTabCreator()
    }

    class PkInviteEntryTabCreator : Parcelable.Creator<PkInviteEntryTab> {
        override fun createFromParcel(source: Parcel): PkInviteEntryTab {
            val mainName = source.readString()
            val subName = source.readString()
            // A null string read from the parcel fails here on !!.
            return PkInviteEntryTab(LivePkPlayMainMode.valueOf(mainName!!), PkInviteSubTab.valueOf(subName!!))
        }

        override fun newArray(size: Int): Array<PkInviteEntryTab?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The identity is computed on first use and then cached; it is declared in the body, so it is
     * not part of equals.
     */
    val identity: String by lazy {
        "${main.name}$SEPARATOR${sub.name}"
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(main.name)
        dest.writeString(sub.name)
    }

    /**
     * Keeps sub only when PkInviteUtils accepts the pair as a friend invite tab, and otherwise
     * falls back to FRIEND.
     */
    fun transformSub(): PkInviteSubTab {
        return if (PkInviteUtils.isFriendInviteTab(main, sub)) {
            sub
        } else {
            PkInviteSubTab.FRIEND
        }
    }
}
