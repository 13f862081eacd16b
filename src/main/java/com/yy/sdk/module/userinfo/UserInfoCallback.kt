/*
 * Turns a user-info request callback into a coroutine result. Codes 200 or 0 pass the response to
 * UserInfoResponseHandler and resume with it, while other codes and timeouts resume with null.
 */
package com.yy.sdk.module.userinfo

import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes

import kotlinx.coroutines.CancellableContinuation
import sg.cymeza.voicechat.UserInfoResponseHandler
import sg.cymeza.voicechat.svcapi.RequestCallback

class UserInfoCallback(
    private val continuation: CancellableContinuation<PCS_AppGetUserInfoRes?>
) : RequestCallback<PCS_AppGetUserInfoRes>() {

    override fun onResponse(response: PCS_AppGetUserInfoRes) {
        if (200 == response.resCode || response.resCode == 0) {
            UserInfoResponseHandler.handleResponse(response)
            // The isActive check skips resuming a cancelled or already resumed continuation,
            // because resuming one of those would throw.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(response))
            }
        } else {
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(null))
            }
        }
    }

    override fun onTimeout() {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(null))
        }
    }
}
