/*
 * Carries the blacklist screen's one launch argument, enterFrom, through a Parcel as a single int
 * that defaults to 0.
 */
package sg.dalvadex.live.setting.blacklist

import android.os.Parcel
import android.os.Parcelable

data class BlackListLaunchParam(val enterFrom : Int = 0) : Parcelable 
{
    // Android looks up a Parcelable's creator through a static field named CREATOR, hence the
    // companion's name.
    companion object CREATOR : Parcelable.Creator<BlackListLaunchParam>
    {
        override fun createFromParcel(parcel : Parcel) : BlackListLaunchParam
        {
            // Reads the single int in the same order writeToParcel writes it.
            return BlackListLaunchParam(parcel.readInt())
        }
        
        override fun newArray(size : Int) : Array<BlackListLaunchParam?>
        {
            return arrayOfNulls(size)
        }
    }
    
    override fun describeContents() : Int
    {
        return 0
    }
    
    override fun writeToParcel(dest : Parcel, flags : Int)
    {
        dest.writeInt(enterFrom)
    }
}
