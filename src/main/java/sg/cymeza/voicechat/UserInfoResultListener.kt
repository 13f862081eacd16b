package sg.cymeza.voicechat

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData

/** Receives a cached user info, or the error code when it could not be had. */
interface UserInfoResultListener {
    fun onSuccess(v: AbsCacheData)

    fun onFail(v: Int)
}
