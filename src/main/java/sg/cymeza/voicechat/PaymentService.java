/*
 * Declares a payment backend with these operations: a readiness listener taking a Boolean, product
 * queries answered with an integer code and a product list, purchases carrying receiver,
 * description, referrer and order session, an auth refresh from an activity, and disconnect and
 * release.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.pay.common.SkuType;

public interface PaymentService {

    void setReadyListener(Function1<? super Boolean, Unit> listener);

    String getProductId2();

    void queryProducts(
            List<String> productIds,
            SkuType type,
            PayOrderSession session,
            Function2<? super Integer, ? super List<ProductInfo>, Unit> callback
    );

    void purchase(
            ProductInfo productInfo,
            String receiverUid,
            String productDesc,
            String referrer,
            PayOrderSession session,
            PayResultCallback callback
    );

    void disconnect();

    void release();

    void refreshAuth(CompatBaseActivity<AlbumTabPresenter> base);
}
