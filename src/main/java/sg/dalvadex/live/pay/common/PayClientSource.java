/*
 * Enumerates the places a payment flow can be started from, each with a fixed integer code read
 * through getValue. The codes do not follow declaration order, so code that needs the number must
 * use getValue rather than ordinal().
 */
package sg.dalvadex.live.pay.common;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PayClientSource {
    PRODUCT_LIST_APPEAR_DEFAULT(-1),
    WALLET_ACTIVITY_NOT_INIT(-2),
    RECOMMEND_PAY_DIALOG_NOT_INIT(-3),
    JS_GOOGLE_PAY_NOT_INIT(-5),
    JS_GOOGLE_GET_PRODUCT_NOT_INIT(-6),
    DEBUG(-6),
    NOT_ENOUGH_MONEY_DIALOG_NOT_INIT(-7),
    GIFT_SEND_REPORT_PARAMS_NOT_INIT(-8),
    GPAY_REPORT_NOT_INIT(-9),
    GIFT_SOURCE_GIFT_PANEL_SEND(1),
    CHECK_IN_SUB_PURCHASE(2),
    CHECK_IN_APP_PURCHASE(3),
    CHECK_PURCHASE_IN_GOOGLE_PLAY(4),
    MULTI_ROOM_SEND_GIFT(5),
    GIFT_TO_MULTI_USERS(6),
    GIFT_CENTER_VIEW_BALANCE(7),
    SEND_GIFT_TO_ALL_CHECK(34),
    PERSONAL_WALLET_ACTIVITY(11),
    JS_RECOMMEND_PAY_DIALOG(12),
    ACTION_OPEN_RECHARGE(13),
    DEEPLINK_WALLET_ACTIVITY(14),
    PAID_MSG_RECHARGE(15),
    WEB_RECHARGE_ACT(16),
    IM_GIFT_RECHARGE(17),
    WEALTHY_LIST_CLICK_RECHARGE(18),
    SVIP_RECHARGE(19),
    SVIP_PRE_RECHARGE(20);

    /**
     * Built once at class load from values(), so getEntries hands back the same list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private PayClientSource(int i) {
        this.value = i;
    }

    public static EnumEntries<PayClientSource> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the declared code, not the position: PERSONAL_WALLET_ACTIVITY has ordinal 17 but
     * value 11.
     */
    public final int getValue() {
        return this.value;
    }
}
