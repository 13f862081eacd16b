/*
 * Wraps one backpack entry for the gift panel: either a normal item backed by a UserVitemInfo or a
 * charge entrance backed by a ChargeBaggageBean, chosen by the type field. Most getters branch on
 * type, reading the item info for normal entries and the charge bean or a fixed fallback
 * otherwise, so the backing object for the current type must be set before they are called. Banner
 * text is built as styled spans from the item type, price and description. Instances travel
 * through a Parcel in one fixed field order, shared by writeToParcel, readFromParcel and the
 * Parcel constructor.
 */
package sg.dalvadex.live.gift.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Map;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.LazyHolder;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.ChatMarker;
import sg.cymeza.voicechat.SpanUtils;
import sg.cymeza.voicechat.PanelItems;
import sg.cymeza.voicechat.ScreenUtils;
import sg.dalvadex.live.protocol.payment.UserVitemInfo;
import sg.dalvadex.live.room.intervalrecharge.bean.ChargeBaggageBean;

public class VParcelInfoBean extends PanelItems.BaseItem implements Parcelable, ChatMarker {
    public UserVitemInfo mVItemInfo;
    public int count;
    public boolean selected;
    public int position;

    public boolean statHasNew;
    public boolean statHasLight;
    public boolean showX1Tag;
    public boolean showRedLight;
    // 类型：普通 ｜ 充值
    public int type = TYPE_NORMAL;
    public ChargeBaggageBean chargeBaggageBean;

    /**
     * Values of type; getters handle any other value through their defaults, so for example
     * getRemainTime returns 0 and getIconUrl returns an empty string.
     */
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_CHARGE_ENTRANCE = 2;

    /**
     * Returned as the id of every non-normal entry by getItemId, and as the string "-2" by
     * getReportItemId.
     */
    public final static int ITEM_ID_CHARGE = -2;

    /**
     * Reads mVItemInfo only for normal entries, so a charge entrance may leave it null here.
     */
    public int getItemId() {
        return type == TYPE_NORMAL ? mVItemInfo.itemId : ITEM_ID_CHARGE;
    }

    @Override
    public int getOriRemainTime() {
        return getRemainTime();
    }

    /**
     * Gives an empty string when the value is 0 or the item is a coupon, so a value of 30 shows
     * "30" and a coupon shows nothing. mVItemInfo is read for every type, so it must be set even
     * on a charge entrance.
     */
    public String getItemValue() {
        return (mVItemInfo.getItemValue() == 0 || mVItemInfo.isCouponType()) ? "" : String.valueOf(mVItemInfo.getItemValue());
    }

    public String getReportItemId() {
        if (type == TYPE_NORMAL) {
            // Coupons are reported by their stat coupon id instead of the numeric item id.
            if (mVItemInfo.isCouponType()) {
                return mVItemInfo.getStatCouponId();
            } else {
                return String.valueOf(mVItemInfo.itemId);
            }
        }
        return String.valueOf(ITEM_ID_CHARGE);
    }

    public String getName() {
        // A charge entrance has no name and gives an empty string without touching mVItemInfo.
        if (type != TYPE_NORMAL) {
            return "";
        }
        return mVItemInfo.itemInfo.name;
    }

    @Override
    public Map<String, String> getOthers() {
        return mVItemInfo.others;
    }

    public CharSequence getTopsBannerDesc() {
        // A locked entry shows the lock tips instead of any price or free-card text.
        if (isLocked()) {
            return lockedTips();
        }
        return getValuableOrFreeParcelDesc();
    }

    public CharSequence getValuableOrFreeParcelDesc() {
        // Item types 2, 3, 18 and 20 show a price only when it is positive. Type 1 always shows a
        // string resource. Any other type, or a price of 0 or less, gives null.
        switch (mVItemInfo.itemInfo.itemType) {
            case 2:
            case 3:
            case 18:
            case 20:
                if (mVItemInfo.price > 0) {
                    SpannableStringBuilder freeCardDesc = new SpannableStringBuilder();
                    // For a price of 50 this builds a 12dp square icon, a space and "50", then
                    // appends " (desc)" when a description is present.
                    freeCardDesc.append(SpanUtils.INSTANCE.createImageSpan(R.drawable.wn, ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12))).append(" ").append(String.valueOf(mVItemInfo.price));
                    if (!TextUtils.isEmpty(mVItemInfo.itemInfo.desc)) {
                        freeCardDesc.append(" (").append(mVItemInfo.itemInfo.desc).append(")");
                    }
                    return freeCardDesc;
                }
                // A price of 0 or less leaves the switch and reaches the final return of null.
                break;
            case 1:
                SpannableStringBuilder freeCardDesc = new SpannableStringBuilder();
                freeCardDesc.append(NewResourceUtils.getString(R.string.b_));
                if (!TextUtils.isEmpty(mVItemInfo.itemInfo.desc)) {
                    freeCardDesc.append(" (").append(mVItemInfo.itemInfo.desc).append(")");
                }
                return freeCardDesc;
            default:
                return null;
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match readFromParcel and the Parcel constructor exactly. statHasNew and
        // statHasLight are not written, so a copy made through CREATOR has both false.
        dest.writeParcelable(this.mVItemInfo, flags);
        dest.writeInt(this.count);
        // Booleans go out as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeByte(this.showX1Tag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeParcelable(this.chargeBaggageBean, flags);
        dest.writeByte(this.showRedLight ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads into an existing instance in the same order as the Parcel constructor; statHasNew and
     * statHasLight keep whatever values they already held.
     */
    public void readFromParcel(Parcel source) {
        this.mVItemInfo = source.readParcelable(UserVitemInfo.class.getClassLoader());
        this.count = source.readInt();
        this.selected = source.readByte() != 0;
        this.position = source.readInt();
        this.showX1Tag = source.readByte() != 0;
        this.type = source.readInt();
        this.chargeBaggageBean = source.readParcelable(ChargeBaggageBean.class.getClassLoader());
        this.showRedLight = source.readByte() != 0;
    }

    /**
     * Leaves type at TYPE_NORMAL, so the given info drives every getter.
     */
    public VParcelInfoBean(UserVitemInfo mVItemInfo) {
        this.mVItemInfo = mVItemInfo;
    }

    public VParcelInfoBean() {
    }

    public VParcelInfoBean(Parcel source) {
        this.mVItemInfo = source.readParcelable(UserVitemInfo.class.getClassLoader());
        this.count = source.readInt();
        this.selected = source.readByte() != 0;
        this.position = source.readInt();
        this.showX1Tag = source.readByte() != 0;
        this.type = source.readInt();
        this.chargeBaggageBean = source.readParcelable(ChargeBaggageBean.class.getClassLoader());
        this.showRedLight = source.readByte() != 0;
    }

    /**
     * Required by Parcelable; it rebuilds entries through the Parcel constructor.
     */
    public static final Creator<VParcelInfoBean> CREATOR = new Creator<VParcelInfoBean>() {
        public VParcelInfoBean createFromParcel(Parcel source) {
            return new VParcelInfoBean(source);
        }

        public VParcelInfoBean[] newArray(int size) {
            return new VParcelInfoBean[size];
        }
    };

    public int getRemainTime() {
        // A charge entrance needs chargeBaggageBean set, because it is read here without a null
        // check.
        switch (type) {
            case TYPE_NORMAL:
                return mVItemInfo.remain;
            case TYPE_CHARGE_ENTRANCE:
                return chargeBaggageBean.getRemainTime();
            default:
                return 0;
        }
    }

    public boolean hasCountDown() {
        // A null mVItemInfo turns the countdown off for every type, including a charge entrance. A
        // charge entrance also needs its bean and that bean's flag, while a normal entry always
        // counts down.
        if (mVItemInfo == null) {
            return false;
        }
        if (type == TYPE_CHARGE_ENTRANCE) {
            return chargeBaggageBean != null && chargeBaggageBean.getHasCountDown();
        }
        return true;
    }

    public String getIconUrl() {
        switch (type) {
            case TYPE_NORMAL:
                return mVItemInfo.itemInfo.imgUrl;
            case TYPE_CHARGE_ENTRANCE:
                return chargeBaggageBean != null ? chargeBaggageBean.getIconUrl() : "";
            default:
                return "";
        }
    }

    /** The parcel's id in reports: the item id, or ITEM_ID_CHARGE for the charge entrance. */
    public int getParcelId() {
        return getItemId();
    }

    /** The item type of a normal parcel; 0 for the charge entrance. */
    public int getGoldType() {
        return type == TYPE_NORMAL && mVItemInfo != null ? mVItemInfo.itemInfo.itemType : 0;
    }

    /** The value of one item of the parcel. */
    public int getPackageGold() {
        return type == TYPE_NORMAL && mVItemInfo != null ? mVItemInfo.getItemValue() : 0;
    }

    /** TYPE_NORMAL or TYPE_CHARGE_ENTRANCE. */
    public int getParcelKind() {
        return type;
    }

    /** How many items are left in the parcel. */
    public int getRemainingGold() {
        // For a charge entrance, or when mVItemInfo is null, this falls back to the entry's own
        // count field.
        return type == TYPE_NORMAL && mVItemInfo != null ? mVItemInfo.count : count;
    }

    /** True while the parcel is counting down to its expiry. */
    public boolean hasAlarm() {
        // A normal entry with remain 0 has a countdown but no alarm.
        return hasCountDown() && getRemainTime() > 0;
    }

    /** True for subscription items, which renew instead of running out. */
    public boolean hasRenew() {
        return type == TYPE_NORMAL && mVItemInfo != null && mVItemInfo.isMemberSubscribeItem();
    }

    public boolean isFreeTrialCoupon() {
        // Null-checks both mVItemInfo and its itemInfo, unlike most getters above.
        return mVItemInfo != null && mVItemInfo.itemInfo != null && mVItemInfo.itemInfo.isFreeTrial;
    }

    public boolean isBoundFansTicket() {
        return mVItemInfo != null && mVItemInfo.isBoundFansTicket();
    }

    public boolean isParcelCanSendCustomCount() {
        // Needs the lazily read flag to be true, showType 6 and item type 1, 3, 18 or 20. The flag
        // is checked first, so when it is false mVItemInfo is never read.
        return LazyHolder.lazyInstance.getValue() && mVItemInfo.showType == 6 && (mVItemInfo.itemInfo.itemType == 1 || mVItemInfo.itemInfo.itemType == 3 || mVItemInfo.itemInfo.itemType == 18 || mVItemInfo.itemInfo.itemType == 20);
    }
}
