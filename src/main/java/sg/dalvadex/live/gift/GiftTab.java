/*
 * Parcelable gift-panel tab that holds an id, a display name, its full gift beans and an area
 * string, with fixed ids and names for the default and IM tabs.
 */
package sg.dalvadex.live.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftTab implements Parcelable{
    public static final int TAB_DEFAULT = 0;
    /**
     * Integer.MAX_VALUE - 1, which is 2147483646.
     */
    public static final int TAB_IM = Integer.MAX_VALUE - 1;
    public static final String TAB_IM_NAME = "IM";
    public static final String TAB_DEFAULT_NAME = "All";

    public int tabId;
    public String tabName;
    public List<VGiftInfoBean> giftList;
    public String area;

    public GiftTab() {
    }

    public GiftTab(int tabId, String tabName, List<VGiftInfoBean> giftList, String area) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.giftList = giftList;
        this.area = area;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, gift list, area.
     * Changing one side without the other misaligns every later field.
     */
    public GiftTab(Parcel in) {
        tabId = in.readInt();
        tabName = in.readString();
        giftList = in.createTypedArrayList(VGiftInfoBean.CREATOR);
        area = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(tabName);
        dest.writeTypedList(giftList);
        dest.writeString(area);
    }


    public static final Creator<GiftTab> CREATOR = new Creator<GiftTab>() {
        @Override
        public GiftTab createFromParcel(Parcel in) {
            return new GiftTab(in);
        }

        @Override
        public GiftTab[] newArray(int size) {
            return new GiftTab[size];
        }
    };
}
