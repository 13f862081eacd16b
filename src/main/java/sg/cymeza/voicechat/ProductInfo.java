package sg.cymeza.voicechat;

import sg.dalvadex.live.pay.common.SkuType;

/** A store product as the pay screens show it, with the billing library's details object. */
public final class ProductInfo {
    public final String itemId;
    public final SkuType itemType;
    public final String itemName;
    public final long itemPrice;
    public final String currentUnit;
    public final String itemPriceDesc;
    public final Object skuDetail;

    public ProductInfo(String itemId, SkuType itemType, String itemName, long itemPrice, String currentUnit,
                       String itemPriceDesc, Object skuDetail) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.currentUnit = currentUnit;
        this.itemPriceDesc = itemPriceDesc;
        this.skuDetail = skuDetail;
    }

    @Override
    public String toString() {
        return "ProductInfo{itemId=" + itemId + ", itemType=" + itemType + ", itemPrice=" + itemPrice + "}";
    }
}
