/*
 * Sends privacy toggles to the server, with at most one request in flight per setting key. When
 * the server returns result code 0, the new value is written to SettingsStore and to the current
 * config object, and the config is re-emitted to observers. Any other result code shows a toast
 * with that code. A request is only attempted when the network is connected.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.user.protocol.PCS_SetUserConfigReq
import sg.dalvadex.live.user.protocol.PCS_SetUserConfigRes
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo

class PrivacyViewModel : BaseViewModel() {

    val configFlow = PassthroughObserver(PrivacySettingsRepo.parsePrivacySettings(emptyMap()))

    /**
     * Holds the last job launched for each setting key. An entry stays in place after its job
     * completes and is simply replaced on the next update.
     */
    private val jobs = mutableMapOf<String, kotlinx.coroutines.Job?>()

    var configState : ExceptionHandledJob? = null

    internal val hiddenKeys = ArrayList<String>().apply {
        add("hide_follow_list")
        add("hide_fans_list")
    }

    fun updateConfig(key: String, value: Boolean) {
        if (!NetworkUtils3.isNetworkConnected()) {
            ToastUtils.showToastByResId(R.string.a03, Toast.LENGTH_SHORT)
        } else if (jobs[key]?.isActive != true) {
            jobs[key] = CoroutineBuilders.launchWithDefaults(getScope()) {
                val req = ProtoRequest3.Builder(PCS_SetUserConfigReq::class, PCS_SetUserConfigRes::class).also {
                    it.request { val req = this
                        req.appId = 126
                        req.uid = SafeUserInfo.getUidOrZero()
                        // The flag is sent as "1" for true and "0" for false.
                        req.info = hashMapOf(key to if (value) "1" else "0")
                        YYLog.info("PrivacyViewModel", "update req $req")
                    }
                    it.successCallback = { res ->
                        YYLog.info("PrivacyViewModel", "update res $key $res")
                        if (res.resCode.toInt() == 0) {
                            // The current config object is changed in place, so it must be
                            // re-emitted for observers to see the new value.
                            val configValue = configFlow.value
                            when (key) {
                                "hide_follow_list" -> {
                                    SettingsStore.hideFollowingList = value
                                    configValue?.hideFollowingList = value
                                }
                                "hide_fans_list" -> {
                                    SettingsStore.hideFansList = value
                                    configValue?.hideFansList = value
                                }
                                else -> { }
                            }
                            reemitLast(configFlow, true)
                        } else {
                            // If the primary resource lookup throws, the same string is read
                            // through the fallback helper.
                            var str: String = try {
                                NewResourceUtils.getString(R.string.a67)
                            } catch (e: Exception) {
                                AppUtils4.getString2(R.string.a67)
                            }
                            // The failure code is appended to the message. For example, code 7
                            // shows the message followed by 7.
                            ToastUtils.showToast(Toast.LENGTH_SHORT, str + res.resCode.toInt())
                        }
                    }
                    // A transport error is only logged. Neither the stored setting nor the config
                    // changes.
                    it.errorCallback = { res: Throwable ->
                        YYLog.error( "PrivacyViewModel", "update res $key $res")
                    }
                }
                req.build6().sendForResult()
            }
        } else {
            YYLog.error("PrivacyViewModel", "update key $key but still running")
        }
    }
}
