/*
 * One function object whose action code picks the behavior. Code 0 refreshes the location, 1
 * reports a recharge success through a WalletReporter argument, and 2 returns pkAnchorClipOffset
 * from a LiveLibSettings argument. Any other code returns Unit.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.location.LocationManager2
import sg.dalvadex.live.manager.payment.WalletReporter
import sg.dalvadex.live.room.LiveLibSettings

class MultiActionFunction(@JvmField val action: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                YYLog.info("LocManager", "tryUpdateLocation() after linkd connect")
                // With coarse permission, a fresh location is requested and handed to
                // SettingsRoomActionFunction(0); otherwise LocationManager2 loads with a null
                // argument.
                if (LocationUtils.hasCoarsePermission()) {
                    LocationUtils.requestLocation(true) { info -> SettingsRoomActionFunction(0).invoke(info) }
                } else {
                    LocationManager2.loadLocation(null)
                }
                return Unit
            }
            1 -> {
                return (p1 as WalletReporter).reportRechargeSuccess()
            }
            2 -> {
                val settings = p1 as LiveLibSettings;
                return settings.pkAnchorClipOffset
            }
        }
        return Unit
    }

}
