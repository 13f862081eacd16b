/*
 * Carries a signature string as a profile user-info listener keyed "BioRecorder". setListener
 * passes the signature to the service config's setUserType and silently drops RemoteException and
 * YYServiceUnboundException. fillUserInfo builds a JSON object from the sub-user's auth type, the
 * auth info and the signature, and stores its text in desInfo under "data4".
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.util.Log
import com.yy.iheima.outlets.YYServiceUnboundException
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.aidl.UserInfoStruct

class BioRecorderSignature(val signature: String) : UserInfoListener7 {
    override fun key(): String = "BioRecorder"

    override fun toString(): String {
        return "BioRecorder signature $signature"
    }

    override fun notifyChange(type: Int, viewModel: ProfileEditViewModel) {
        LogUtils.requireViewModel(viewModel)
    }

    override fun setListener(viewModel: ProfileEditViewModel) {
        try {
            // When getConfig returns null, nothing is set.
            ServiceGlobals.getConfig()?.run {
                setUserType(this@BioRecorderSignature.signature)
            }
        } catch (e: RemoteException) {
        } catch (e2: YYServiceUnboundException) {
        }
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, sub: UserInfoStruct?) {
        composeSubUserInfoJson(desInfo, sub)
    }

    fun composeSubUserInfoJson(
        desInfo: HashMap<String, String>,
        sub: UserInfoStruct?
    ) {
        // A null sub gives auth_type 0 and a null auth_info; JSONObject.put with a null value
        // removes the key, so auth_info is then left out.
        var aType = sub?.authType ?: 0
        var aInfo = sub?.authInfo
        val jsonObj = JSONObject()
        try {
            jsonObj.put("auth_type", aType)
            jsonObj.put("auth_info", aInfo)
            jsonObj.put("st", signature)
        } catch (e: JSONException) {
            // On a JSON failure the error is logged together with all three values, and desInfo is
            // left unchanged.
            Log.e(
                "lorlator-app",
                "composeSubUserInfoJson parse json failed: authType" + aType + ",authInfo:" + aInfo + ",signature:" + signature,
                e
            )
            return
        }
        val subData = jsonObj.toString()
        if (subData != null) {
            desInfo.put("data4", subData)
        }
    }
}
