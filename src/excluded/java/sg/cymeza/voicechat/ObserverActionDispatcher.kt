package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent

import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.setting.BlacklistManagerActivity

/** Merged observer callbacks by kind; kind 2 returns its match result instead of Unit. */
class ObserverActionDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                target as PhoneBindPwdVerifyFragment
                p1 as PinAuthResult.GetPinCode
                LogFacade.v(target.logTag, "initObserver()  actionEvent:$p1")
                val result = p1.result
                if (result != null && result.success) {
                    ToastUtils.show(0, ResFormat.format(R.string.pt, p1.phoneWithCountryPlus))
                } else {
                    ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), result?.resultCode ?: 1))
                }
            }
            1 -> {
                target as Context
                p1 as Boolean
                // Both answers report on page "257": action "2" when true, which also opens the
                // blacklist screen, and "3" otherwise.
                if (p1) {
                    val report = DialogShownReporter()
                    report.setAction("2")
                    report.setType("257")
                    report.reportCommon()
                    target.startActivity(Intent(target, BlacklistManagerActivity::class.java))
                } else {
                    val report = DialogShownReporter()
                    report.setAction("3")
                    report.setType("257")
                    report.reportCommon()
                }
            }
            2 -> {
                target as MultiRoomAtmosphereIDBean
                p1 as AtmosphereItem
                // An item matches when its id bean equals this one or when it is already marked
                // selected.
                return target == p1.idBean || AtmosphereItemUtils.isSelected(p1)
            }

        }
        return Unit
    }
}
