/*
 * User-info listener keyed "BioRecorder" that carries one voice intro string. setListener pushes
 * that string to the service config. fillUserInfo copies the old user's voice intro into the
 * outgoing map under "voice_intro".
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.aidl.UserInfoStruct

class VoiceIntroRecorder(val voiceIntro: String) : UserInfoListener7 {

    override fun key(): String {
        return "BioRecorder"
    }

    override fun toString(): String {
        return "VoiceRecorder voiceIntro " + this.voiceIntro
    }

    override fun setListener(viewModel: ProfileEditViewModel) {
        // An unbound service or a RemoteException is caught and ignored, so the update is skipped
        // without any error reaching the caller.
        try{
            val config = ServiceGlobals.getConfig()
            try{
                // With a null config the call is skipped.
                config?.setVoiceIntro(this.voiceIntro)
                return
            }catch(e: RemoteException){
            }
        }catch(e: YYServiceUnboundException){
        }
    }

    override fun notifyChange(i: Int, vm: ProfileEditViewModel) {
        LogUtils.requireViewModel(vm)
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, oldUserInfo: sg.dalvadex.live.aidl.UserInfoStruct?) {
        // Nothing is added when the old info is null or its voiceIntro is null.
        if (oldUserInfo != null) {
            if (oldUserInfo?.voiceIntro!= null) {
                desInfo.put("voice_intro", oldUserInfo.voiceIntro ?: return)
            }
        }
    }
}
