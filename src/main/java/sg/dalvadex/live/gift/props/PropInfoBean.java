/*
 * Holds one prop entry in the gift panel: the UserToolInfo from the server plus panel state such
 * as selection, position, usage status and preview sizing. Only the server info, tool id, status,
 * remain, permanent, selection and position cross a Parcel. The label, placeholder flags and
 * preview fields come back with their defaults. Placeholder entries carry nothing but an item
 * type.
 */
package sg.dalvadex.live.gift.props;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import sg.cymeza.voicechat.PanelItems;
import sg.cymeza.voicechat.ExclusiveLabel;
import sg.dalvadex.live.protocol.payment.UserToolInfo;

public class PropInfoBean extends PanelItems.BaseItem implements Parcelable {

    /**
     * A status equal to this makes PropsUtils.sendVItem use the prop rather than give it, and pick
     * the matching toasts.
     */
    public static final int STATUS_IN_USE = 1;

    public UserToolInfo mVItemInfo;
    public int toolId;
    public int status;
    public int remain;
    public int permanent;
    public ExclusiveLabel exclusiveLabel;
    public boolean selected;
    public int position;
    public boolean placeHolder;
    public boolean isFromVipShare;
    public float previewAnimRatio = 1f;
    public int fixedPreviewWidth;
    public int fixedPreviewHeight;

    @Override
    public int getOriRemainTime() {
        return remain;
    }

    @Override
    public Map<String, String> getOthers() {
        // Dereferences mVItemInfo, so it must be set; placeholder entries always have it.
        return mVItemInfo.others;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. exclusiveLabel and every field after position
        // are left out, so a copy has no label, previewAnimRatio 1 and zero preview sizes.
        dest.writeParcelable(this.mVItemInfo, flags);
        dest.writeInt(this.toolId);
        dest.writeInt(this.status);
        dest.writeInt(this.remain);
        dest.writeInt(this.permanent);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PropInfoBean() {
    }

    public PropInfoBean(Parcel source) {
        this.mVItemInfo = source.readParcelable(UserToolInfo.class.getClassLoader());
        this.toolId = source.readInt();
        this.status = source.readInt();
        this.remain = source.readInt();
        this.permanent = source.readInt();
        this.selected = source.readByte() != 0;
        this.position = source.readInt();
    }

    public static final Creator<PropInfoBean> CREATOR = new Creator<PropInfoBean>() {
        public PropInfoBean createFromParcel(Parcel source) {
            return new PropInfoBean(source);
        }

        public PropInfoBean[] newArray(int size) {
            return new PropInfoBean[size];
        }
    };

    /**
     * Creates a fresh UserToolInfo and writes the type into its itemInfo; toolId, status and
     * remain stay 0.
     */
    public static PropInfoBean createPlaceHolderBean(short itemType) {
        PropInfoBean bean = new PropInfoBean();
        bean.mVItemInfo = new UserToolInfo();
        bean.mVItemInfo.itemInfo.itemType = itemType;
        bean.placeHolder = true;
        bean.isFromVipShare = false;
        return bean;
    }

    @Override
    public String toString() {
        return "PropInfoBean{" +
                "mVItemInfo=" + mVItemInfo +
                ", toolId=" + toolId +
                ", status=" + status +
                ", remain=" + remain +
                ", permanent=" + permanent +
                ", exclusiveLabel=" + exclusiveLabel +
                ", selected=" + selected +
                ", position=" + position +
                ", placeHolder=" + placeHolder +
                ", isFromVipShare=" + isFromVipShare +
                ", previewAnimRatio=" + previewAnimRatio +
                ", fixedPreviewWidth=" + fixedPreviewWidth +
                ", fixedPreviewHeight=" + fixedPreviewHeight +
                '}';
    }
}
