/*
 * Fetches the current user's profile once the network is up and checks its birthday and gender.
 * suspendGetUserInfo checks the network every second for up to 25 s, then turns the callback-based
 * fetch into a suspension. A timeout, no network, or a failed fetch all give null. Both checks
 * treat a null profile as valid.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import sg.dalvadex.live.aidl.UserInfoStruct

object UserInfoLegalChecker {
    private const val TAG = "UserInfoLegalChecker"
    private const val WAIT_TIME_MILLI = 25000L
    private const val NETWORK_POLL_MILLI = 1000L

    suspend fun suspendGetUserInfo(): UserInfoStruct? {
        // wait network available
        val hasNetwork = withTimeoutOrNull(WAIT_TIME_MILLI) {
            // wait network to continue
            while (!NetworkMimeUtils.isNetworkAvailable()) {
                delay(NETWORK_POLL_MILLI)
            }
            true
        }
        if (hasNetwork == null) {
            // timed out
            AppLog.w(
                TAG,
                "suspendGetUserInfo() wait network time out"
            )
        }
        if (hasNetwork == null || !hasNetwork) {
            AppLog.w(TAG, "suspendGetUserInfo() network is not available")
            return null
        }
        // get user info, name & birthday
        val uid = AccountManager.instance.myUid()
        // Turns the callback request into a suspension. Cancelling the caller also cancels this
        // wait.
        // A failed request gives null info, which is logged and returned as is.
        val info = suspendCancellableCoroutine<UserInfoStruct?> { cont ->
            UserInfoManager.getInstance().fetchUserInfo(uid, object : UserInfoCallback7 {
                override fun onResult(data: UserInfoStruct) {
                    // Only resumes while the wait is active, so a callback that arrives after
                    // cancellation, or a second callback, does not resume the coroutine twice,
                    // which would throw.
                    if (cont.isActive) cont.resume(data)
                }

                override fun onError(code: Int) {
                    AppLog.w(TAG, "suspendGetUserInfo() fetch failed code:$code")
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
        val name = info?.name
        val birthday = info?.birthday
        AppLog.w(TAG, "suspendGetUserInfo() myUid:$uid, name:$name, birthday:$birthday")
        return info
    }

    @JvmStatic
    fun checkBirthdayValid(struct: UserInfoStruct?): Boolean =
        if (struct == null) {
            AppLog.w(
                TAG,
                "checkBirthdayValid() current, struct is null"
            )
            // assume timeout, birthday is valid
            true
        } else {
            val birthDay = struct.birthday
            // A null or empty birthday is invalid. Any other value is accepted without parsing.
            val valid = !birthDay.isNullOrEmpty()
            AppLog.i(TAG, "checkBirthdayValid() $valid")
            valid
        }

    @JvmStatic
    fun checkGenderValid(struct: UserInfoStruct?): Boolean {
        val isPaidIMEnabled = SettingsStore.isPaidIMEnable
        // When paid IM is off, gender is not checked at all.
        if (!isPaidIMEnabled) {
            AppLog.w(
                TAG,
                "checkGenderValid() isPaidIMEnabled = false"
            )
            return true
        }
        if (struct == null) {
            AppLog.w(
                TAG,
                "checkGenderValid() current, struct is null"
            )
            return true
        }
        val gender = struct.gender
        AppLog.i(TAG, "checkBirthdayValid() gender: $gender")
        // Only "0" or "1" pass. Null or any other value is invalid.
        val valid = gender == "0" || gender == "1"
        return valid
    }
}
