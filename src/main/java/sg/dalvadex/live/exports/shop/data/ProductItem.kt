/*
 * Holds one shop product's ids, category, prices, shipping fees, stock, purchase volumes and
 * nested certificate, service and buy-limit objects, and moves it across an Android Parcel.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order through positional arguments, so any added, removed or reordered field must
 * change both together. CREATOR is what Android calls to rebuild instances and arrays. Each
 * nullable nested object is preceded by an int presence flag, and the service list by its size.
 */
package sg.dalvadex.live.exports.shop.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so an instance can be built with no arguments; flashId is the only
 * var and stays mutable after construction.
 */
data class ProductItem(
    val productId: String = "",
    val fromProductId: String? = null,
    val windowSeq: Int = -1,
    val skuId: String? = null,                  // 规格ID
    val supplierId: String? = null,
    val categoryId: String? = null,             // 类目ID
    val productType: Int = 0,
    val categoryName: String? = null,           // 类目名称
    val saleCurrency: String? = null,
    val saleCurrencyValue: Int = 0,
    val saleCurrencySymbol: String? = null,
    val showPrice: String? = null,              // 售卖价格(格式化)
    val productPrice: Long = 0L,                // 售卖价格(原始)
    val originShowPrice: String? = null,        // 原价(格式化)
    val originProductPrice: Long = 0L,          // 原价(原始)
    val originSaleCurrencyValue: Int = 0,
    val originSaleCurrencySymbol: String? = null,
    val originSaleCurrency: String? = null,
    val originShippingFee: Long = 0L,
    val title: String? = null,
    val productDesc: String? = null,
    val slideImgList: List<String> = emptyList(),
    val mainImg: String? = null,
    val stock: Int = 0,
    val shippingFeeShowPrice: String? = null,   // 运费(格式化)
    val shippingFeePrice: Long = 0L,            // 运费(原始)
    val originShippingFeeShowPrice: String? = null,
    val originShippingFeePrice: Long = 0L,
    val productStatus: Int = 0,
    val increaseVolume: Int = 0,
    val minBuyVolume: Int = 0,
    val maxBuyVolume: Int = 0,
    val certificateInfo: Certificate? = null,
    val serviceList: List<ServiceItem> = emptyList(),
    val buyLimit: BuyLimit? = null,
    val hasChosen: Boolean = false,
    val chosenNum: Int = 0,
    var flashId: String? = null,
) : Parcelable {

    // Arguments are positional and must follow the writeToParcel sequence exactly, since Parcel
    // reads are untyped and a single mismatch shifts every later value; the not-null assertions on
    // productId and the image list hold because both are written from non-null values.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Certificate.CREATOR.createFromParcel(parcel),
        (0 until parcel.readInt()).map { ServiceItem.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else BuyLimit.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
    )

    // Returns 0, meaning no file descriptors are flattened.
    override fun describeContents(): Int = 0

    // The nested objects are written inline by their own writeToParcel, so their layouts become
    // part of this one.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(fromProductId)
        parcel.writeInt(windowSeq)
        parcel.writeString(skuId)
        parcel.writeString(supplierId)
        parcel.writeString(categoryId)
        parcel.writeInt(productType)
        parcel.writeString(categoryName)
        parcel.writeString(saleCurrency)
        parcel.writeInt(saleCurrencyValue)
        parcel.writeString(saleCurrencySymbol)
        parcel.writeString(showPrice)
        parcel.writeLong(productPrice)
        parcel.writeString(originShowPrice)
        parcel.writeLong(originProductPrice)
        parcel.writeInt(originSaleCurrencyValue)
        parcel.writeString(originSaleCurrencySymbol)
        parcel.writeString(originSaleCurrency)
        parcel.writeLong(originShippingFee)
        parcel.writeString(title)
        parcel.writeString(productDesc)
        // The matching read is createStringArrayList, which returns a non-null list when one was
        // written here, even an empty one.
        parcel.writeStringList(slideImgList)
        parcel.writeString(mainImg)
        parcel.writeInt(stock)
        parcel.writeString(shippingFeeShowPrice)
        parcel.writeLong(shippingFeePrice)
        parcel.writeString(originShippingFeeShowPrice)
        parcel.writeLong(originShippingFeePrice)
        parcel.writeInt(productStatus)
        parcel.writeInt(increaseVolume)
        parcel.writeInt(minBuyVolume)
        parcel.writeInt(maxBuyVolume)
        // Writes 0 for absent and 1 for present; the reader checks for 0 before calling
        // Certificate's creator, so the flag must come before the object's data.
        if (certificateInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            certificateInfo.writeToParcel(parcel, flags)
        }
        // The count comes first so the reader knows how many items to rebuild, for example 2
        // followed by two items is read back through the range 0 until 2.
        parcel.writeInt(serviceList.size)
        serviceList.forEach { it.writeToParcel(parcel, flags) }
        if (buyLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buyLimit.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (hasChosen) 1 else 0)
        parcel.writeInt(chosenNum)
        parcel.writeString(flashId)
    }

    // Companion object named CREATOR, the name Android looks up when unparcelling; newArray
    // returns a nullable array of the requested size.
    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(p: Parcel) = ProductItem(p)
        override fun newArray(size: Int) = arrayOfNulls<ProductItem>(size)
    }
}
