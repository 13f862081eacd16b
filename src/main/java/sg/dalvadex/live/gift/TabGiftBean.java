/*
 * Describes one gift-panel tab by id, name and gift ids, plus filters for where it may be shown:
 * an area string, comma-separated owner uids and a display-logic flag. Beans come from stored JSON
 * through fromJson or from protocol TabGiftInfo objects through fromTabGiftInfoList. toJsonArray
 * writes them back in the same JSON layout. isSupportAreaAndOwner applies the filters for a given
 * owner and area. The parcel carries only id, name, gift ids and area, so roomOwners and
 * displayLogic are null in a parcelled copy.
 */
package sg.dalvadex.live.gift;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.protocol.gift.TabGiftInfo;

public class TabGiftBean implements Parcelable {

    private static final String KEY_TAB_ID = "tab_id";
    private static final String KEY_GIFT_LIST = "gift_list";
    private static final String KEY_TAB_NAME = "tab_name";
    private static final String KEY_AREA = "tab_area";
    private static final String OTHERS_KEY_ROOM_OWNERS = "room_owners";
    private static final String OTHERS_KEY_DISPLAY_LOGIC = "display_logic";
    private static final String JSON_KEY_TAB_ARRAY = "tab_array";
    private static final String OTHERS_KEY_AREA = "area";
    public static final String GIFT_PANEL_TAG = "GiftPanelBackground";

    public int tabId;
    public String tabName;
    public List<Integer> giftList;
    public String tabArea;
    public String roomOwners;
    public String displayLogic; // 1: room owners && area;  otherwise: room owners || area;

    public TabGiftBean(int tabId, String tabName, List<Integer> giftList) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.giftList = giftList;
    }

    public TabGiftBean(Parcel in) {
        tabId = in.readInt();
        tabName = in.readString();
        giftList = new ArrayList<>();
        in.readList(giftList, Integer.class.getClassLoader());
        tabArea = in.readString();
    }

    /**
     * Null or empty input returns an empty list. A missing "tab_array" or a non-object element
     * stops parsing but keeps the tabs read so far. Tabs that fromJsonObject rejects are skipped.
     */
    public static List<TabGiftBean> fromJson(String json) {
        List<TabGiftBean> giftPanelList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                JSONArray tabArray = object.getJSONArray(JSON_KEY_TAB_ARRAY);
                for (int i = 0; i < tabArray.length(); ++i) {
                    JSONObject jsonRate = tabArray.getJSONObject(i);
                    TabGiftBean tbGiftBean = fromJsonObject(jsonRate);
                    if (tbGiftBean != null) {
                        giftPanelList.add(tbGiftBean);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            YYLog.info("gift_tag", "getAllGifts fromJson is empty.");
        }

        return giftPanelList;
    }

    /**
     * Returns null when "tab_id" is missing or not an integer. Non-numeric gift entries become 0
     * through optInt. A missing area defaults to "GEN", and missing owners or display logic become
     * empty strings.
     */
    private static TabGiftBean fromJsonObject(final JSONObject object) {
        try {
            List<Integer> gifts = new ArrayList<>();
            JSONArray giftArray = object.optJSONArray(KEY_GIFT_LIST);
            if (giftArray != null && giftArray.length() > 0) {
                for (int i = 0; i < giftArray.length(); ++i) {
                    int giftId = giftArray.optInt(i);
                    gifts.add(giftId);
                }
            }
            final TabGiftBean panelItem = new TabGiftBean(object.getInt(KEY_TAB_ID), object.optString(KEY_TAB_NAME), gifts);
            panelItem.tabArea = object.optString(KEY_AREA, "GEN");
            panelItem.roomOwners = object.optString(OTHERS_KEY_ROOM_OWNERS);
            panelItem.displayLogic = object.optString(OTHERS_KEY_DISPLAY_LOGIC);
            return panelItem;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Each protocol tab becomes a bean that shares the protocol's gift list, then takes its
     * filters from the others map. That map uses the key "area", while the JSON uses "tab_area".
     */
    public static List<TabGiftBean> fromTabGiftInfoList(List<TabGiftInfo> tabGiftInfoList) {
        List<TabGiftBean> result = new ArrayList<>();
        if (FirebaseReporter.isEmptyCollection(tabGiftInfoList)) {
            return result;
        }
        for(TabGiftInfo info : tabGiftInfoList) {
            TabGiftBean bean = new TabGiftBean(info.tabId, info.tabName, info.giftList);
            parseOthers(info.others, bean);
            result.add(bean);
        }
        return result;
    }

    /**
     * Keys absent from the map leave the field null; a null map or bean changes nothing.
     */
    public static void parseOthers(Map<String, String> others, TabGiftBean out) {
        if (others != null && out != null) {
            out.tabArea = others.get(OTHERS_KEY_AREA);
            out.roomOwners = others.get(OTHERS_KEY_ROOM_OWNERS);
            out.displayLogic = others.get(OTHERS_KEY_DISPLAY_LOGIC);
        }
    }

    /**
     * Returns null for an empty list, when no tab serialises, or when the wrapping put fails.
     * Otherwise it returns {"tab_array":[...]}, the layout fromJson reads.
     */
    public static String toJsonArray(List<TabGiftBean> tabList) {
        if (FirebaseReporter.isEmptyCollection(tabList)) {
            return null;
        }
        JSONObject object = new JSONObject();
        JSONArray tabArray = new JSONArray();
        int size = tabList.size();
        for (int i = 0; i < size; ++i) {
            TabGiftBean bean = tabList.get(i);
            JSONObject tabObject = bean.toJsonOjbect();
            if (tabObject != null) {
                tabArray.put(tabObject);
            }
        }
        if (tabArray.length() > 0) {
            try {
                object.put(JSON_KEY_TAB_ARRAY, tabArray);
                return object.toString();
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabId);
        dest.writeString(tabName);
        dest.writeList(giftList);
        dest.writeString(tabArea);
    }


    public static final Creator<TabGiftBean> CREATOR = new Creator<TabGiftBean>() {
        @Override
        public TabGiftBean createFromParcel(Parcel in) {
            return new TabGiftBean(in);
        }

        @Override
        public TabGiftBean[] newArray(int size) {
            return new TabGiftBean[size];
        }
    };

    public boolean isSupportAreaAndOwner(int ownerUid, String area) {
        // Display logic "1" requires both filters, and any other value, including empty or null,
        // needs just one. E.g. tabArea "GEN" with no owners passes by default but fails under "1".
        if ("1".equals(displayLogic)) {
            return isSupportInArea(area) && isSupportRoomOwner(ownerUid);
        } else {
            return isSupportInArea(area) || isSupportRoomOwner(ownerUid);
        }
    }

    public boolean isSupportInArea(String myCountry) {
        // An empty area is treated as "GEN". A tab passes when its area text contains "GEN" or
        // contains the given code, so "ID,MY" passes for "MY" and fails for "SG". An empty tabArea
        // always fails.
        if (TextUtils.isEmpty(myCountry)) {
            myCountry = "GEN";
        }
        return !TextUtils.isEmpty(tabArea) && (tabArea.contains("GEN") || (!TextUtils.isEmpty(myCountry) && tabArea.contains(myCountry)));
    }

    public boolean isSupportRoomOwner(int ownerUid) {
        // Owners are comma-separated uids compared after trimming, so "12, 34" matches 34; empty
        // or null owners never match.
        if (TextUtils.isEmpty(roomOwners)) {
            return false;
        }
        String uid = String.valueOf(ownerUid);
        for (String owner : roomOwners.split(",")) {
            if (uid.equals(owner.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the keys fromJsonObject reads. JSONObject.put drops a null value, so a null area reads
     * back as "GEN".
     */
    public JSONObject toJsonOjbect() {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_TAB_ID, this.tabId);
            object.put(KEY_TAB_NAME, this.tabName);
            object.put(KEY_AREA, this.tabArea);
            object.put(OTHERS_KEY_ROOM_OWNERS, this.roomOwners);
            object.put(OTHERS_KEY_DISPLAY_LOGIC, this.displayLogic);
            JSONArray giftArray = new JSONArray();
            for (Integer gift : giftList) {
                giftArray.put(gift);
            }
            object.put(KEY_GIFT_LIST, giftArray);
            return object;
        } catch (JSONException ignored) {

        }
        return null;
    }
}
