/*
 * Profile-edit item for height. fillUserInfo copies height values into the map as "height" and
 * "deci_height" when info is non-null, setListener stores heightDeci in the service config while
 * ignoring RemoteException and YYServiceUnboundException, and notifyChange only passes the view
 * model to LogUtils.requireViewModel.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.aidl.UserInfoStruct
import java.util.HashMap

class HeightRecorderItem(val heightDeci: String,
                         val height: String) :
        UserInfoListener7 {

    override fun key(): String {
        return "HeightRecorder"
    }

    override fun toString(): String {
        return "HeightRecorder heightDeci $heightDeci, height $height"
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, info: UserInfoStruct?) {
        // Inside apply the struct is the innermost receiver, so height and heightDeci bind to its
        // own members, if it has them, before this item's.
        info?.apply {
            height?.let {
                desInfo["height"] = it
            }

            heightDeci?.let {
                desInfo["deci_height"] = it
            }

        }
    }

    override fun setListener(viewModel: ProfileEditViewModel) {
        try {
            ServiceGlobals.getConfig()?.setHeightDeci(heightDeci)
        } catch (e: RemoteException) {
        } catch (e: YYServiceUnboundException) {
        }
    }

    override fun notifyChange(type: Int, viewModel: ProfileEditViewModel) {
        LogUtils.requireViewModel(viewModel)
    }
}
