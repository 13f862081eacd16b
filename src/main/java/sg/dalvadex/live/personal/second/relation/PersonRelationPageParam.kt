/*
 * Carries the relation page's arguments through an Intent as a Parcelable: a one-byte option, a
 * uid and an entry source. writeToParcel and CREATOR must keep the same field order (byte, int,
 * int), otherwise reading shifts values into the wrong fields.
 */
package sg.dalvadex.live.personal.second.relation

import android.os.Parcel
import android.os.Parcelable

/**
 * @property option 关系列表类型，决定 BaseRelationActivity 的页面标题
 */
data class PersonRelationPageParam(
    val option: Byte,
    val uid: Int,
    val personEnterFrom: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PersonRelationPageParam> {
            // Reads in the order writeToParcel writes: option, uid, personEnterFrom.
            override fun createFromParcel(parcel: Parcel): PersonRelationPageParam {
                return PersonRelationPageParam(
                    parcel.readByte(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            override fun newArray(size: Int): Array<PersonRelationPageParam?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(option)
        dest.writeInt(uid)
        dest.writeInt(personEnterFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

}
