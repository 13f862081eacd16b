/*
 * Adds gift-parcel fields to a stat report event. Each field joins one value from every parcel
 * with "|" in list order. The Nth segment of every field therefore describes the same parcel, and
 * all fields have the same number of segments.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/**
 * 礼包埋点上报监听器
 * 用于将礼包数据按特定格式添加到统计事件中
 */
class GiftParcelReporter(val parcelItems: List<VParcelInfoBean>) :
    StatReportListener {

    /**
     * A null parcel gives an empty list, so every field is reported with no segments at all.
     */
    constructor(parcel: VParcelInfoBean?) : this(
        if (parcel == null)
            emptyList()
        else
            listOf(parcel)
    )

    /**
     * For example, two parcels with ids 5 and 8 give gift_id "5|8", and has_alarm values false and
     * true give "false|true".
     */
    override fun onStatReport(reporter: GNStatReportWrapper) {

        //gift_id
        reporter.putData(
            "gift_id",
            parcelItems.joinToString("|") { parcelItem ->
                parcelItem.parcelId
                    .toString()
            }
        )

        //gift_type
        reporter.putData(
            "gift_type",
            parcelItems.joinToString("|") { parcelItem ->
                parcelItem.getGoldType()
                    .toString()
            }
        )

        //gift_value
        reporter.putData(
            "gift_value",
            parcelItems.joinToString("|") { parcelItem ->
                parcelItem.packageGold
                    .toString()
            }
        )

        //package_type
        reporter.putData(
            "package_type",
            parcelItems.joinToString("|") { parcelItem ->
                parcelItem.getParcelKind()
                    .toString()
            }
        )

        //package_balance
        reporter.putData(
            "package_balance",
            parcelItems.joinToString(
                "|"
            ) { parcelItem ->
                parcelItem.remainingGold
                    .toString()
            }
        )

        //has alarm
        reporter.putData(
            "has_alarm",
            parcelItems.joinToString("|") { parcelItem ->
                parcelItem.hasAlarm()
                    .toString()
            }
        )

        // remaining time
        reporter.putData(
            "remaining_time",
            parcelItems.joinToString("|") { parcelItem ->
                parcelItem.getRemainTime()
                    .toString()
            }
        )

        //subscript type
        reporter.putData(
            "subscript_type",
            parcelItems.joinToString("|") { parcelItem ->
                when {
                    // Renewal outranks the alarm, so a parcel with both reports "3". A parcel with
                    // only an alarm reports "1", and one with neither reports "0".
                    parcelItem.hasRenew() -> "3"
                    parcelItem.hasAlarm() -> "1"
                    else -> "0"
                }
            }
        )
    }
}
