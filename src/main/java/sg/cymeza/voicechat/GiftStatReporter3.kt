/*
 * Fills a stat report with one pipe-separated field per gift attribute, built from the gifts this
 * reporter holds. The constructors can start the list empty or seed it from a list, one GiftItem
 * or one VGiftInfoBean, and null arguments are ignored. On each report, pooled StringBuilders
 * collect the values, the resulting strings are put on the report, and the builders are handed
 * back to the pool.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.VGiftInfoBean

open class GiftStatReporter3 : StatReportListener {
    val gifts = ArrayList<GiftItem>()

    constructor() {
    }

    constructor(vGifts: List<GiftItem>?) {
        vGifts?.let {
            gifts.addAll(it)
        }
    }

    constructor(vGift: GiftItem?) {
        vGift?.let {
            gifts.add(it)
        }
    }

    constructor(vGift: VGiftInfoBean?) {
        vGift?.let {
            gifts.add(GiftItem(it))
        }
    }

    override fun onStatReport(report: GNStatReportWrapper) {
        val pool = StatPools.builderPool
        // acquire can return null when the pool has no builder, so a new one is made in that case.
        val id: StringBuilder = pool.acquire() ?: StringBuilder()
        val type: StringBuilder = pool.acquire() ?: StringBuilder()
        val large = pool.acquire() ?: StringBuilder()
        val combo = pool.acquire() ?: StringBuilder()
        val currency = pool.acquire() ?: StringBuilder()
        val value = pool.acquire() ?: StringBuilder()
        val allId = pool.acquire() ?: StringBuilder()

        // All but the last gift, each followed by a separator
        for (i in 0 until gifts.lastIndex) {
            val item = gifts[i]
            val vgift = item.giftInfo
            id.append(item.giftInfo.vGiftTypeId).append("|")
            allId.append(item.giftInfo.vGiftTypeId).append("|")
            type.append(vgift.giftType).append("|")
            // A showType of 2 is reported as "1" and anything else as "2"; continuousSend below
            // works the same way with 1.
            large.append(if (vgift.showType.toInt() == 2) "1" else "2").append("|")
            combo.append(if (vgift.continuousSend.toInt() == 1) "1" else "2").append("|")
            currency.append(vgift.vmType).append("|")
            value.append(vgift.vmCost).append("|")
        }

        gifts.lastOrNull()?.giftInfo?.let {
            id.append(gifts.last().giftInfo.vGiftTypeId)
            allId.append(gifts.last().giftInfo.vGiftTypeId)
            type.append(it.giftType)
            large.append(if (it.showType.toInt() == 2) "1" else "2")
            combo.append(if (it.continuousSend.toInt() == 1) "1" else "2")
            currency.append(it.vmType)
            value.append(it.vmCost)
        }

        report.apply {
            putData("gift_id", id.toString())
            putData("gift_type", type.toString())
            putData("is_bomb_screen_gift", large.toString())
            putData("is_combo_gift", combo.toString())
            putData("gift_currency", currency.toString())
            putData("gift_value", value.toString())
            putData("gift_id_list", allId.toString())
            putData("package_type", "0")
            putData("package_balance", "0")
        }
        // Recycling is done after toString, since the report holds the built strings and not the
        // builders.
        StatPools.recycleStringBuilder(id)
        StatPools.recycleStringBuilder(type)
        StatPools.recycleStringBuilder(large)
        StatPools.recycleStringBuilder(combo)
        StatPools.recycleStringBuilder(currency)
        StatPools.recycleStringBuilder(value)
        StatPools.recycleStringBuilder(allId)
    }
}
