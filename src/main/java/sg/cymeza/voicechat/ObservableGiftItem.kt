/*
 * Wraps a gift's VGiftInfoBean as a panel item that tracks whether it is selected and from where.
 * Writes to itemSelected go through an inner delegate that stores the value and posts REFRESH_ALL
 * on notifier, so observers refresh on each write, even one that keeps the same value.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KProperty
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.GiftItemRefreshType

/**
 * 礼物
 */
class ObservableGiftItem(info: VGiftInfoBean) : GiftItem(info) {
    var itemSelected: Boolean by ItemSelectedDelegate<Boolean>()
    var selectedFrom: Int = 0
    val notifier = PublishLiveData<GiftItemRefreshType>()

    override fun toString(): String {
        return "ObservableGiftItem(id=" + giftInfo.vGiftTypeId + ", itemSelected=" + itemSelected +
                ", selectedFrom=" + selectedFrom + ", notifier=" + notifier + ")"
    }

    /**
     * Inner, so it reaches the owning item's notifier; each item has its own delegate and stored
     * value.
     */
    inner class ItemSelectedDelegate<T : Any> {
        operator fun getValue(thisRef: Any, property: KProperty<*>): T {
            return value
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            this.value = value
            // Every change is pushed to the item's observers with this delegate's refresh type.
            notifier.postValueOnMain(refreshType)
        }

        /**
         * Starts false, so itemSelected reads false until it is first set.
         */
        @Suppress("UNCHECKED_CAST")
        var value: T = false as T
        val refreshType: GiftItemRefreshType = GiftItemRefreshType.REFRESH_ALL
    }
}
