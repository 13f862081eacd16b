/*
 * Holds one tab entry that is decoded from the network and can then be passed between Android
 * components as a Parcelable. unmarshall reads listType, tabId, title, desc and the reserve map,
 * then parseReserve copies known reserve keys into tabType, coverUrl, num, maintainType and
 * featuredTagList. writeToParcel and the Parcel constructor carry listType, the three strings and
 * the derived fields except num, and never the reserve map itself. equals and hashCode use the
 * same eight fields.
 */
package com.yy.sdk.protocol.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class TabInfo implements Marshallable, Parcelable {
    public static final String TAB_SHOW_MORE_BUTTON = "tab_show_more";

    public static final String KEY_TAB_ID_KEY = "tabtype";
    public static final String KEY_MAINTAIN = "maintainType";
    public static final String KEY_FEATURED_TAG_TYPE = "is_featured_tag_list";
    public static final int MAINTAIN_GAME_TYPE = 1; //游戏 maintain_type = 1
    public static final int MAINTAIN_FIX_TYPE = 100;
    public static final int MAINTAIN_TYPE_GAMEHOTLIVE = 2;

    /**
     * Rebuilds instances through the Parcel constructor, so createFromParcel reads fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel in) {
            return new TabInfo(in);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };
    private static final String KEY_COVER = "cover";
    private static final String KEY_NUM = "num";
    public String desc;
    public String num;
    public Map<String, String> reserve = new HashMap<>();
    public String tabId;
    public String coverUrl;
    public
    String tabType;
    public String title;
    public int listType;
    public String maintainType;
    public int showTopMargin;

    public String featuredTagList;

    public TabInfo() {
    }

    /**
     * Builds a tab without reserve data; tabType, coverUrl, num and the other derived fields stay
     * null.
     */
    public TabInfo(int listType, String tabId, String title, int showTopMargin) {
        this.listType = listType;
        this.tabId = tabId;
        this.title = title;
        this.showTopMargin = showTopMargin;
    }

    /**
     * Reads in the exact order of writeToParcel, and reordering either side shifts every later
     * field. num, reserve and showTopMargin are not restored, so after a round trip num is null,
     * reserve is empty and showTopMargin is 0.
     */
    public TabInfo(Parcel in) {
        listType = in.readInt();
        tabId = in.readString();
        title = in.readString();
        desc = in.readString();
        tabType = in.readString();
        coverUrl = in.readString();
        maintainType = in.readString();
        featuredTagList = in.readString();
    }

    /**
     * Map.get yields null for a missing key, so tabType, coverUrl, num and maintainType are
     * cleared when their key is absent, while featuredTagList keeps its previous value unless its
     * key is present.
     */
    private void parseReserve() {
        tabType = reserve.get(KEY_TAB_ID_KEY);
        coverUrl = reserve.get(KEY_COVER);
        num = reserve.get(KEY_NUM);
        maintainType = reserve.get(KEY_MAINTAIN);
        if (reserve.containsKey(KEY_FEATURED_TAG_TYPE)) {
            String tag = reserve.get(KEY_FEATURED_TAG_TYPE);
            featuredTagList = tag;
        }
    }

    @Override
    public
    int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TabInfo tabInfo = (TabInfo) o;

        // featuredTagList, showTopMargin and reserve take no part in equality, which matches
        // hashCode.
        if (listType != tabInfo.listType) {
            return false;
        }
        if (!Objects.equals(tabId, tabInfo.tabId)) {
            return false;
        }
        if (!Objects.equals(title, tabInfo.title)) {
            return false;
        }
        if (!Objects.equals(desc, tabInfo.desc)) {
            return false;
        }
        if (!Objects.equals(tabType, tabInfo.tabType)) {
            return false;
        }
        if (!Objects.equals(coverUrl, tabInfo.coverUrl)) {
            return false;
        }
        if (!Objects.equals(num, tabInfo.num)) {
            return false;
        }
        return Objects.equals(maintainType, tabInfo.maintainType);
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the usual 31 multiplier, counting null as
        // 0, so equal tabs hash alike.
        int result = listType;
        result = 31 * result + (tabId != null ? tabId.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (tabType != null ? tabType.hashCode() : 0);
        result = 31 * result + (coverUrl != null ? coverUrl.hashCode() : 0);
        result = 31 * result + (num != null ? num.hashCode() : 0);
        result = 31 * result + (maintainType != null ? maintainType.hashCode() : 0);
        return result;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf)
    {
        // Writes nothing and returns null; size reports 0 to match.
        return null;
    }

    @Override
    public
    int size() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows the raw reserve map rather than the fields derived from it.
        return "lisType:" + this.listType
                + " tabId:" + this.tabId
                + " title:" + this.title
                + " desc:" + this.desc
                + " reserve:" + this.reserve.toString();
    }

    @Override
    public
    void unmarshall(ByteBuffer inbuf) throws InvalidProtocolData
    {
        this.listType = inbuf.getInt();
        this.tabId = ProtoCodec.unmarshallString(inbuf);
        this.title = ProtoCodec.unmarshallString(inbuf);
        this.desc = ProtoCodec.unmarshallString(inbuf);
        ProtoCodec.unmarshallMap(inbuf, this.reserve, String.class, String.class);
        // Must run after the map is read, since every derived field comes from its contents.
        // Underflow is not caught here, so a short buffer throws BufferUnderflowException to the
        // caller.
        parseReserve();
    }

    @Override
    public
    void writeToParcel(Parcel dest, int flags) {
        // Kept in step with the Parcel constructor: eight values, listType first and
        // featuredTagList last.
        dest.writeInt(listType);
        dest.writeString(tabId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(tabType);
        dest.writeString(coverUrl);
        dest.writeString(maintainType);
        dest.writeString(featuredTagList);
    }

}
