/*
 * Holds the details of a user ban, such as the appeal link, the banned IP, the appeal status, the
 * ban start and end timestamps and a reason label id, so that they can be passed between Android
 * components through a Parcel. writeToParcel and the CREATOR companion must handle the fields in
 * exactly the same order.
 */
package sg.dalvadex.live.login.bean

import android.os.Parcel
import android.os.Parcelable

data class UserBanBean(
    val url: String? = null,/* 申述url*/
    val ip: String? = null,/*ban_ip*/
    val uid: String? = null,/*用户id*/
    val appealStatus: Int = 0,/*申述状态*/
    val communityUrl: String = "",/*社区规范url*/
    val startTimestamp: Long = 0,/*封禁开始时间戳*/
    val endTimestamp: Long = 0,/*封禁截止时间戳*/
    val isMultiTip: String = "",/*是否显示多重生效提示*/
    val labelId: String = ""   /*封禁原因标签id*/
) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel; swapping two fields of
     * the same type would silently mix their values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(ip)
        dest.writeString(uid)
        dest.writeInt(appealStatus)
        dest.writeString(communityUrl)
        dest.writeLong(startTimestamp)
        dest.writeLong(endTimestamp)
        dest.writeString(isMultiTip)
        dest.writeString(labelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserBanBean> {
        /**
         * Strings read as null for the non-null fields fall back to "", while url, ip and uid stay
         * nullable.
         */
        override fun createFromParcel(parcel: Parcel): UserBanBean {
            return UserBanBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        /**
         * Creates the array type Parcelable needs when unparcelling lists of bans.
         */
        override fun newArray(size: Int): Array<UserBanBean?> {
            return arrayOfNulls(size)
        }
    }
}
