/*
 * On a user info result, the value from UserInfoHelper.getAuthToken is stored as the own nickname.
 * The result is only cast, and errors are ignored.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.ShitThingComponent

class SyncUserInfoCallback(private val component: ShitThingComponent) : UserInfoCallback7 {
    override fun onError(i: Int) {
    }

    override fun onResult(absCacheData: UserInfoStruct?) {
        // A null result throws here before any sync.
        absCacheData as UserInfoStruct
        // A YYServiceUnboundException leaves the nickname unchanged and logs nothing.
        try {
            val info: String = UserInfoHelper.getAuthToken()
            RoomDataManager.getInstance().setMyNickname(info)
            LogFacade.debug(component.logTag, "syncMyUserInfo success myNickname=$info")
        } catch (ignored: YYServiceUnboundException) {
        }
    }
}
