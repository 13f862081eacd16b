/*
 * Holds one selectable city as a Parcelable value and builds it from three sources: a CityInfo
 * record, a key-value ItemInfo, or a UserCityInfo. The companion factories map each source's
 * fields onto the constructor. writeToParcel and ParcelCreator must keep the same field order so
 * that a parceled item reads back intact.
 */
package sg.dalvadex.live.home.location

import android.os.Parcel
import android.os.Parcelable
import sg.dalvadex.live.home.tabroom.nearby.location.protocol.UserCityInfo

data class CityItem(
  var name: String? = "",
  var groupName: String? = "",
  var cityCode: String? = "",
  var isPop: Boolean = false,
  var popIndex: Int = 0,
  var enName: String = "",
  var preName: String? = "",
  var preCityCode: String? = "",
  var other: String? = "0",
) : Parcelable {

  /**
   * Field order here must match createFromParcel exactly, and isPop travels as an int, with 1 for
   * true and 0 for false.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(groupName)
    dest.writeString(cityCode)
    dest.writeInt(if (isPop) 1 else 0)
    dest.writeInt(popIndex)
    dest.writeString(enName)
    dest.writeString(preName)
    dest.writeString(preCityCode)
    dest.writeString(other)
  }

  /**
   * Returns true only when other is exactly "1". The default "0", null or an empty string all give
   * false.
   */
  fun isOther(): Boolean {
    return "1" == other
  }

  override fun describeContents(): Int = 0
  companion object {
    private val EMPTY = CityItem()
    @JvmField
    val CREATOR: Parcelable.Creator<CityItem> = ParcelCreator()

    @JvmStatic
    fun createItem(info: CityInfo): CityItem {
      var enName: String? = info.enName
      // A leading ü in either case is swapped for U, so "üabc" becomes "Uabc". The group letter
      // below still comes from the unchanged info.enName, or is empty when that is null or empty.
      if (enName != null && enName.startsWith("ü", true)) {
        enName = enName.replaceFirst(enName.subSequence(0, 1).toString(), "U")
      }
      val index = if (info.enName != null && info.enName!!.isNotEmpty()) info.enName?.substring(0, 1) else ""
      return CityItem(
        name = info.name ?: "",
        groupName = index,
        cityCode = info.wikiData,
        isPop = info.isPop == 1,
        popIndex = info.popIndex,
        enName = enName ?: "",
        preName = info.preName,
        preCityCode = info.preWikiData
      )
    }

    @JvmStatic
    fun createItem(info: ItemInfo): CityItem {
      // Each missing map key becomes an empty string, so other falls to "" rather than "0" and
      // isOther is false. groupName keeps its default.
      return CityItem(
        name = info.info["name"] ?: "",
        cityCode = info.info["wiki_data"] ?: "",
        preName = info.info["pre_lv_name"] ?: "",
        preCityCode = info.info["pre_lv_wiki_data"] ?: "",
        other = info.info["other"] ?: ""
      )
    }

    @JvmStatic
    fun createItem(info: UserCityInfo): CityItem {
      return CityItem(
        name = info.cityName(),
        groupName = "",
        cityCode = info.cityCode(),
        preName = info.provinceName(),
        preCityCode = info.provinceCode(),
        other = info.other
      )
    }
  }

  class ParcelCreator : Parcelable.Creator<CityItem> {
    override fun createFromParcel(parcel: Parcel): CityItem {
      return CityItem(
        name = parcel.readString(),
        groupName = parcel.readString(),
        cityCode = parcel.readString(),
        isPop = parcel.readInt() != 0,
        popIndex = parcel.readInt(),
        enName = parcel.readString()!!,
        preName = parcel.readString(),
        preCityCode = parcel.readString(),
        other = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<CityItem?> = arrayOfNulls(size)

  }
}
