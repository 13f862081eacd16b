/*
 * Copies weight fields from a UserInfoStruct into a profile map and writes weightDeci to the
 * service config.
 */
package sg.cymeza.voicechat

import android.os.RemoteException

import com.yy.iheima.outlets.YYServiceUnboundException

import java.util.HashMap

import sg.dalvadex.live.aidl.UserInfoStruct

class WeightRecorder(val weightDeci: String, val weight: String) : UserInfoListener7 {
    override fun key(): String = "WeightRecorder"

    override fun toString(): String = "WeightRecorder weightDeci $weightDeci, weight $weight"

    fun fillDesInfo(desInfo: HashMap<String, String>, userInfoStruct: UserInfoStruct?) {
        // Each field is copied only when it is non-null, so a null struct leaves the map
        // unchanged.
        userInfoStruct?.weight?.let { desInfo["weight"] = it }
        userInfoStruct?.weightDeci?.let { desInfo["deci_weight"] = it }
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, userInfoStruct: UserInfoStruct?) {
        fillDesInfo(desInfo, userInfoStruct)
    }

    override fun setListener(viewModel: ProfileEditViewModel) {
        val value = weightDeci
        // A missing config, an unbound service or a RemoteException all end silently, so the
        // caller gets no sign that the write failed.
        try {
            val config = ServiceGlobals.getConfig()
            if (config != null) {
                try {
                    config.setWeightDeci(value)
                } catch (e: RemoteException) {
                }
            }
        } catch (e: YYServiceUnboundException) {
        }
    }

    override fun notifyChange(profileField: Int, vm: ProfileEditViewModel) {
        // profileField is not used; only the view model is passed on.
        LogUtils.requireViewModel(vm)
    }
}
