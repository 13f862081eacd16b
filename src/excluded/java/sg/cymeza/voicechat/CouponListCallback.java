/*
 * Adapts a two-argument Kotlin function to the coupon-list result handler, casting its arguments
 * to Boolean and List.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.recharge.coupon.RechargeCouponLet$getUserCouponList$1;

public final class CouponListCallback implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return RechargeCouponLet$getUserCouponList$1.onResult((Boolean) obj, (List) obj2);
    }
}
