/*
 * Function that writes the scene value given at construction onto each PCS_CheckUserBanReq it is
 * invoked with.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.personal.punish.PCS_CheckUserBanReq

internal class CheckUserBanSceneSetter(private val scene: Int) :
    Function1<PCS_CheckUserBanReq, Unit> {

    override fun invoke(invoke: PCS_CheckUserBanReq) {

        invoke.scene = scene

    }

}
