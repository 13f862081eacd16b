/*
 * Parcelable holder for one enterFrom integer, parceling generated by @Parcelize.
 */
package sg.dalvadex.live.personal.third.setting

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonalSettingParam(
    val enterFrom: Int
) : Parcelable
