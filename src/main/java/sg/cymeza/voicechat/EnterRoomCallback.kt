/*
 * Handles the outcome of connecting the service before entering a live room. On failure it logs,
 * tells the end component, hides progress and, unless the view has finished, shows the end page.
 * On success it hides progress and, unless finished, enters the room with the saved extras.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.IBinder
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.common.OwnerLiveCommonComponent
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.room.RoomHelper

internal class EnterRoomCallback(private val owner: OwnerLiveCommonComponent, private val extras: Bundle?): LoginResultListener {

    override fun asBinder(): IBinder? = null

    override fun onLoginResult(i: Int, s: String?) {
        val context = StringBuilder()
        LogFacade.error(OwnerLiveCommonComponent.TAG3, context.append("serviceConnection failed before entering room.").toString())
        // This runs before the finished check, so the end component hears of the failure even when
        // the view has already finished.
        this.owner.component.get(ILiveEndComponent::class.java)?.onEnterRoomFailed(null)
        this.owner.view.hideProgress()
        if (this.owner.view.isFinished()) {
            return
        }
        val liveEndComponent = this.owner.component.get(ILiveEndComponent::class.java)
        liveEndComponent?.showEndPage(ResourceUtils.getString2(R.string.kg))
        // The common component is hidden only when the session state is valid and this settings
        // switch is on.
        if (RoomHelper.getSessionState().isValid && RotyLiveSettings.fixLiveActivityReloadAndLinkdDisconnectError()) {
            this.owner.view.component.get(LiveCommonApi::class.java)?.setVisible(false)
        }
    }

    /**
     * The finished check keeps enterRoom from running on a view that has already finished.
     */
    override fun onOpSuccess() {
        this.owner.view.hideProgress()
        if (this.owner.view.isFinished()) {
            return
        }
        LogFacade.error(OwnerLiveCommonComponent.TAG3, "serviceConnection done, start entering room>>>")
        this.owner.enterRoom(this.extras)
    }

}
