/*
 * Month-card variant of the coupon record. Its extra fields are set only through setters, and it
 * overrides the display id, reward, usability and normal-coupon checks. It does not override
 * marshall, size or writeToParcel, so the inherited code does not serialize these fields.
 */
package sg.dalvadex.live.recharge.coupon;

public final class MonthUserCouponPFInfo extends UserCouponPFInfo {
    private int countIndex;
    private int diamPerCoupon;
    private int expireDays;
    private int expireTs;
    private int threshold;
    private int type;

    public final int getCountIndex() {
        return this.countIndex;
    }

    public final int getDiamPerCoupon() {
        return this.diamPerCoupon;
    }

    @Override
    public String getDisplayId() {
        // Joins the id and the count index: id "c1" at index 2 gives "monthc1_2", and a null id
        // prints as "null".
        return "month" + this.userCouponId + "_" + this.countIndex;
    }

    public final int getExpireDays() {
        return this.expireDays;
    }

    public final int getExpireTs() {
        return this.expireTs;
    }

    @Override
    public int getRewardDiamond(final int n) {
        // Gives a flat reward per coupon; the amount argument is ignored.
        return this.diamPerCoupon;
    }

    public final int getThreshold() {
        return this.threshold;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public boolean isCanUsed(final int n) {
        // The threshold is inclusive: with threshold 100, an amount of 99 fails and 100 passes.
        return n >= this.threshold;
    }

    public final boolean isNewMoonCard() {
        return this.type == 1;
    }

    @Override
    public boolean isNormalCoupon() {
        final CharSequence userCouponId = this.userCouponId;
        return userCouponId != null && userCouponId.length() != 0;
    }

    public final void setCountIndex(final int countIndex) {
        this.countIndex = countIndex;
    }

    public final void setDiamPerCoupon(final int diamPerCoupon) {
        this.diamPerCoupon = diamPerCoupon;
    }

    public final void setExpireDays(final int expireDays) {
        this.expireDays = expireDays;
    }

    public final void setExpireTs(final int expireTs) {
        this.expireTs = expireTs;
    }

    public final void setThreshold(final int threshold) {
        this.threshold = threshold;
    }

    public final void setType(final int type) {
        this.type = type;
    }
}
