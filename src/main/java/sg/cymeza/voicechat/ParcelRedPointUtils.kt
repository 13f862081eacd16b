/*
 * Decides whether the parcel entry needs a red point, using the cached vitem and tool lists, and
 * records what the user has seen. An item counts if it was received after the time stored in
 * RevenuePrefs.lastRecentShowParcelGetTime. It also counts if its remaining time is within one
 * hour and its key has not yet been flagged. calculateHasRedPoint checks both rules on both lists.
 * onParcelEntryClicked moves the stored time forward and flags the expiring items, so those same
 * items stop raising the point. The per-item click methods only store a clicked flag keyed by
 * localParcelKey.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.SystemClock
import sg.dalvadex.live.protocol.payment.UserToolInfo
import sg.dalvadex.live.protocol.payment.UserVitemInfo

object ParcelRedPointUtils {
    private const val TAG = "ParcelRedPointUtils"

    fun getRemainTimeLessOneHourCouponParcels(userVitemList: ArrayList<UserVitemInfo>?): HashSet<UserVitemInfo> {

        val remainTimeLess1HourParcelList = hashSetOf<UserVitemInfo>()

        // This is the number of milliseconds since the cache was refreshed. The remain values date
        // from that refresh, so this amount is subtracted to get the time left now.
        val passTime = SystemClock.elapsedRealtime() - UserPackageCache.lastRefreshTime

        LogUtil.i(
            "$TAG#",
            "getRemainTimeLess1HourCouponParcelList $passTime"
        )

        userVitemList?.forEach {
            // remain is treated as seconds. For example, remain 5400 with passTime 2,000,000 ms
            // gives 3,400,000 ms, which is inside the 0–3,600,000 window, so the item counts
            // unless its key is already flagged. A negative result, meaning the item has already
            // expired, is skipped.
            val lastTime = it.remain * 1000 - passTime
            // 剩余时间在一小时内 且 还没显示过红点
            if (lastTime in 0L..3600000L &&
                !RevenuePrefs.hasShowLessOneHourParcel(it.localParcelKey()) ) {
                remainTimeLess1HourParcelList.add(it)
            }
        }
        LogUtil.i(
            "$TAG#",
            "remainTimeLess1HourParcelList ${remainTimeLess1HourParcelList}"
        )

        return remainTimeLess1HourParcelList
    }


    /**
     * Applies the same rule as the vitem version above, but to tool items. A null or empty list
     * gives an empty set.
     */
    fun getRemainTimeLessOneHourParcels(userToolList: ArrayList<UserToolInfo>?): HashSet<UserToolInfo> {

        val remainTimeLess1HourParcelList = hashSetOf<UserToolInfo>()

        val passTime = SystemClock.elapsedRealtime() - UserPackageCache.lastRefreshTime

        LogUtil.i(
            "$TAG#",
            "getRemainTimeLess1HourCouponParcelList $passTime"
        )

        userToolList?.forEach {
            val lastTime = it.remain * 1000 - passTime
            // 剩余时间在一小时内 且 还没显示过红点
            if (lastTime in 0L..3600000L &&
                !RevenuePrefs.hasShowLessOneHourParcel(it.localParcelKey()) ) {
                remainTimeLess1HourParcelList.add(it)
            }
        }
        LogUtil.i(
            "$TAG#",
            "remainTimeLess1HourParcelList ${remainTimeLess1HourParcelList}"
        )

        return remainTimeLess1HourParcelList
    }


    /**
     * 获取最近的礼包
     */
    @JvmStatic
    fun getLastCouponPackage(userToolList: ArrayList<UserToolInfo>?): UserToolInfo? {
        // 上次点击入口时记录下来的最近礼包获取时间
        var lastRecentShowCouponGetTime = RevenuePrefs.lastRecentShowParcelGetTime
        // Keeps the item whose recentGetTime is latest and strictly later than the stored time. An
        // item whose time equals the stored time never counts, and among equal later times the
        // first item wins. A null or empty list, or no newer item, returns null.
        var lastCouponPackage: UserToolInfo? = null
        LogUtil.i(
            "$TAG#",
            "lastRecentShowCouponGetTime $lastRecentShowCouponGetTime "
        )
        userToolList?.forEach {
            LogUtil.i(
                "$TAG#",
                "it.recentGetTime $it" + ".recentGetTime"
            )
            if (it.recentGetTime > lastRecentShowCouponGetTime) {
                lastRecentShowCouponGetTime = it.recentGetTime
                lastCouponPackage = it
            }
        }

        LogUtil.i("$TAG#", "getLastCouponPackage $lastCouponPackage")
        return lastCouponPackage
    }

    /**
     * 礼包
     */
    fun getLastParcel(userVitemInfoList: ArrayList<UserVitemInfo>?): UserVitemInfo? {
        // 上次点击入口时记录下来的最近礼包获取时间
        var lastRecentShowParcelGetTime = RevenuePrefs.lastRecentShowParcelGetTime
        // Runs the same search as getLastCouponPackage, but over vitem items and against the same
        // stored time.
        var lastCouponPackage: UserVitemInfo? = null
        LogUtil.i(
            "$TAG#",
            "lastRecentShowParcelGetTime $lastRecentShowParcelGetTime "
        )
        userVitemInfoList?.forEach {
            LogUtil.i(
                "$TAG#",
                "it.recentGetTime $it" + ".recentGetTime"
            )
            if (it.recentGetTime > lastRecentShowParcelGetTime) {
                lastRecentShowParcelGetTime = it.recentGetTime
                lastCouponPackage = it
            }
        }

        LogUtil.i("$TAG#", "getLastCouponPackage $lastCouponPackage")
        return lastCouponPackage
    }

    /**
     * 点击钱包入口
     * 记录最新礼包获取时间
     */
    @JvmStatic
    fun onParcelEntryClicked() {
        LogUtil.i(
            "$TAG#",
            "clickParcelEntry"
        )
        // Order matters here. The vitem result is written first, and getLastCouponPackage then
        // reads the updated time, so a tool replaces it only if it is newer still. For example,
        // with stored 100, newest vitem 150 and newest tool 120, the stored time ends at 150.
        val lastParcel = getLastParcel(UserPackageCache.vitemList)

        lastParcel?.let {
            RevenuePrefs.lastRecentShowParcelGetTime = it.recentGetTime
            LogUtil.i(
                "$TAG#",
                "clickParcelEntry getLastCouponPackage $lastParcel"
            )
        }

        val lastCouponPackage = getLastCouponPackage(UserPackageCache.toolList)

        lastCouponPackage?.let {
            RevenuePrefs.lastRecentShowParcelGetTime = it.recentGetTime
            LogUtil.i(
                "$TAG#",
                "clickParcelEntry getLastCouponPackage $lastCouponPackage"
            )
        }

        // Flagging these keys makes later red-point checks skip them while they keep counting
        // down.
        val remainTimeLess1HourCouponParcels =
            getRemainTimeLessOneHourCouponParcels(UserPackageCache.vitemList)
        LogUtil.i(
            "$TAG#",
            "clickParcelEntry getLastCouponPackage $remainTimeLess1HourCouponParcels"
        )
        // 记录已经显示过 1 小时红点
        remainTimeLess1HourCouponParcels.forEach {
            RevenuePrefs.setHasShowLessOneHourParcel(it.localParcelKey())
        }

        val remainTimeLessOneHourParcels = getRemainTimeLessOneHourParcels(UserPackageCache.toolList)
        LogUtil.i(
            "$TAG#",
            "clickParcelEntry getLastCouponPackage $remainTimeLessOneHourParcels"
        )
        if (remainTimeLessOneHourParcels.isEmpty()) {
            return
        }
        // 记录已经显示过 1 小时红点
        remainTimeLessOneHourParcels.forEach {
            RevenuePrefs.setHasShowLessOneHourParcel(it.localParcelKey())
        }
    }

    /**
     * 新增的 礼物 物品点击后记录
     */
    @JvmStatic
    fun onNewToolClicked(userToolInfo: UserToolInfo?) {
        if (userToolInfo == null) {
            return
        }
        // The flag is written only on the first click; later clicks just log.
        val hasClickNewParcel: Boolean = RevenuePrefs.hasClickNewParcel(userToolInfo.localParcelKey())
        LogUtil.i(
            "$TAG#",
            "clickNewParcelItem userToolInfo: $userToolInfo" +
                    ",hasClickNewParcel: $hasClickNewParcel"
        )
        if (!hasClickNewParcel) {
            RevenuePrefs.setHasClickNewParcel(
                userToolInfo.localParcelKey()
            )
            LogUtil.i(
                "$TAG#",
                "clickNewParcelItem " +
                        "userToolInfo: $userToolInfo ,hasShowSet: true"
            )
        }
    }

    /**
     * 新增的 礼物 物品点击后记录
     */
    @JvmStatic
    fun onNewVitemClicked(userVitemInfo: UserVitemInfo?) {
        if (userVitemInfo == null) {
            return
        }
        val hasClickNewParcel: Boolean = RevenuePrefs.hasClickNewParcel(userVitemInfo.localParcelKey())
        LogUtil.i(
            "$TAG#",
            "clickNewParcelItem userVitemInfo: $userVitemInfo" +
                    ",hasClickNewParcel: $hasClickNewParcel"
        )
        if (!hasClickNewParcel) {
            RevenuePrefs.setHasClickNewParcel(
                userVitemInfo.localParcelKey()
            )
            LogUtil.i(
                "$TAG#",
                "clickNewParcelItem " +
                        "userVitemInfo: $userVitemInfo ,hasClickNewParcel: true"
            )
        }
    }


    /**
     * 判断礼包是否可以显示红点
     * 条件:
     *  1. 有获取时间晚于上次记录时间的新礼包或物品
     *  2. 有剩余时间在1小时内 且 还没显示过红点的礼包或物品
     * 有红点且 showRedPoint 为 true 时发送广播
     */
    @JvmStatic
    fun calculateHasRedPoint(
        userVitemList: ArrayList<UserVitemInfo>?,
        userToolList: ArrayList<UserToolInfo>?,
        showRedPoint : Boolean
    ): Boolean {
        // If both lists are null, the method returns false without a broadcast. A single null list
        // is treated as having no items.
        if (userVitemList == null && userToolList == null) {
            return false
        }

        // The || chain stops at the first true check, so later lists are not scanned once a rule
        // matches.
        val hasRedPointFlag = getLastParcel(userVitemList) != null ||
                getRemainTimeLessOneHourCouponParcels(userVitemList).isNotEmpty() ||
                getLastCouponPackage(userToolList) != null ||
                getRemainTimeLessOneHourParcels(userToolList).isNotEmpty()
        // The broadcast goes through local broadcasts to this package only, with
        // key_from_coupon_parcel set. When showRedPoint is false nothing is sent, but the result
        // is still returned.
        if (hasRedPointFlag && showRedPoint) {
            // 发送本地广播 ACTION_NEW_GIFT_ONLINE
            val intent = Intent("sg.cymeza.voicechat.ACTION_NEW_GIFT_ONLINE").setPackage("sg.cymeza.voicechat")
            intent.putExtra("key_from_coupon_parcel", true)
            LocalBroadcasts.getInstance(AppContextHolder.getContext()).sendBroadcast(intent)
        }
        LogUtil.i(
            "$TAG#",
            "calculateHasRedPoint $hasRedPointFlag"
        )
        return hasRedPointFlag
    }

}
