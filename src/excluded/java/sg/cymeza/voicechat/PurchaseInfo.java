/*
 * Plain mutable holders for purchase data: order id, token, acknowledgement and renewal flags,
 * item list, nested details and billing data. There are matching builder-style classes as well.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;

public final class PurchaseInfo {

    public PurchaseDetails details;

    public ArrayList items;

    public String orderId;

    public String token;

    public boolean acknowledged;

    public boolean autoRenewing;

    public zzai billingData;

    /**
     * A field-only builder whose fields mirror those of PurchaseInfo.
     */
    public static final class PurchaseBuilder {

        public PurchaseDetails.DetailFlags detailsBuilder;

        public ArrayList items;

        public String orderId;

        public String token;
    }

    public static final class PurchaseDetails {

        public String sku;

        public int quantity;

        public String title;

        public static final class DetailFlags {

            public boolean trial;
        }
    }

    public static final class PurchaseHolder {

        public final ProductDetailsInfo product;

        public final String label;

        /**
         * Takes the product and label from the builder at construction, so later changes to the
         * builder do not reach this holder.
         */
        public PurchaseHolder(HolderBuilder builder) {
            this.product = builder.product;
            this.label = builder.label;
        }

        public static final class HolderBuilder {

            public ProductDetailsInfo product;

            public String label;
        }
    }
}
