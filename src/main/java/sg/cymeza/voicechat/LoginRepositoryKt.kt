/*
 * Turns callback-based account operations on a bound service into suspending calls that return
 * result objects. The operations are registration, login, password and phone changes, PIN requests
 * and checks, and registration status lookups. Each function suspends with
 * suspendCancellableCoroutine, registers a cancellation handler, and starts one request whose
 * listener resumes the continuation. Most functions check a service manager first. A null manager
 * or a RemoteException is reported through CallbackDispatcher9 with code 9. In every function, a
 * YYServiceUnboundException resumes directly with code 1 and the message "service unbound". Every
 * resume is guarded by isActive, so a late callback after a resume or a cancellation is dropped.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.os.RemoteException
import com.yy.iheima.outlets.PinCodeType
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Log tag shared by every function here; the two "AppUserLet" warnings use their own literal tag
 * instead.
 */
private const val TAG = "LoginRepository"

/**
 * Registers the phone number with the plain PIN_CODE type. Alongside the uinfos map it passes
 * false, an empty string and two zeros. The outcome arrives through PinCodeRegisterCallback, which
 * holds the continuation and so does the resuming for this call.
 */
suspend fun registerWithPinCode2(
    phoneNo: Long,
    pinCode: String,
    uinfos: HashMap<String, String>
) = suspendCancellableCoroutine<SignUpResult> { continuation ->
    val pinCodeType = PinCodeType.PIN_CODE.value
    // Registered before the request is sent, so a cancellation at any later point reaches this
    // handler, which passes a null result and the continuation to
    // CoroutineResumeKt.resumeResultSafely.
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "registerWithPinCode() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        LogFacade.info(TAG, "registerWithPinCode() start phoneNo:$phoneNo")
        // The PIN is masked in this line, but the uinfos map is logged in full.
        YYLog.info(TAG, "registerWithPinCode() start pinCode:***, registerAgain:${false}, uinfos:$uinfos, inviteCode, pinCodeType:$pinCodeType")
        // Unlike most functions here, this one has no null-manager or RemoteException branch; the
        // only failure handled locally is YYServiceUnboundException. String.toByteArray() encodes
        // as UTF-8, so "1234" becomes four bytes.
        ForegroundClientBridge.sendRequest(
            phoneNo,
            pinCode.toByteArray(),
            false,
            uinfos,
            "",
            pinCodeType,
            0,
            0,
            PinCodeRegisterCallback(continuation)
        )
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "registerWithPinCode() failed YYServiceUnboundException")
        // Code 1 is the local "service unbound" result, distinct from the code 9 used when a
        // manager is missing or a remote call throws.
        val result = SignUpResult(1, "service unbound", false)
        // Resuming an already resumed continuation throws IllegalStateException, and isActive is
        // false after a resume or a cancellation. This check therefore turns a second or late
        // result into a no-op.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Sends a password change with the PIN and both MD5 digests. It resumes with a default
 * SignUpResult from onOpSuccess, or with one carrying the service's reason and "failed" from
 * onOpFailed.
 */
suspend fun updatePassword2(
    fmPhone: String,
    pinCode: ByteArray,
    oldPasswdMd5: ByteArray,
    passwdMd5: ByteArray,
    businessType: Byte,
    pinCodeType: Int,
    flashCallAnswerFlag: Byte,
    flashCallAnswerTime: Int
) = suspendCancellableCoroutine<SignUpResult> {
    continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "updatePassword() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        LogFacade.info(TAG, "updatePassword() start fmPhone:" + fmPhone)
        YYLog.info(TAG, (((("updatePassword() start pinCode:" + pinCode) + ", oldPasswdMd5:") + oldPasswdMd5) + ", passwdMd5:") + passwdMd5 + ", pinCodeType:" + pinCodeType + ", businessType:" + businessType)
        // Service outcomes resume the continuation only from these two callbacks, and the isActive
        // checks keep that to a single resume.
        val listener = object : ResultListener10 {
            // The object is not itself a binder. It reaches the service only wrapped in
            // ClientInfoCallbackWrapper.
            override fun asBinder(): IBinder? = null

            override fun onOpFailed(reason: Int) {
                YYLog.error(TAG, "updatePassword() failed reason:" + reason)
                val result = SignUpResult(reason, "failed", false)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun onOpSuccess() {
                val result = SignUpResult()
                YYLog.info(TAG, "updatePassword() success result:" + result)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        }
        // Neither a missing manager nor a RemoteException resumes here; both hand this listener to
        // CallbackDispatcher9.postEvent with code 9 and false.
        val userManager = ServiceGlobals.getAppUserManager()
        if (userManager == null) {
            LogFacade.warn("AppUserLet", "mgr is null in bindHuanjuId")
            CallbackDispatcher9.postEvent(9, listener, false)
        } else {
            try {
                userManager.updateUserInfo(fmPhone, pinCode, oldPasswdMd5, passwdMd5, businessType, pinCodeType, flashCallAnswerFlag, flashCallAnswerTime, ClientInfoCallbackWrapper(listener))
            } catch (e: RemoteException) {
                CallbackDispatcher9.postEvent(9, listener, false)
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "updatePassword() failed YYServiceUnboundException")
        val result = SignUpResult(1, "service unbound", false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Changes the account's phone number. The nullable pinCode string is converted to an Int before
 * the call. onTelephoneUpdated produces a default SignUpResult, and onUpdateStatus turns the
 * pincode status into a failure code.
 */
suspend fun updatePhone2(
    businessType: Byte,
    phone: Long,
    pinCode: String?,
    pinCodeType: Int,
    flashCallAnswerFlag: Byte,
    flashCallAnswerTime: Int
) = suspendCancellableCoroutine<SignUpResult> {
    continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "updatePhone() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        LogFacade.info(TAG, "updatePhone() start phone:" + phone)
        YYLog.info(TAG, "updatePhone() start pinCode:***, pinCodeType:$pinCodeType, flashCallAnswerFlag:$flashCallAnswerFlag, flashCallAnswerTime:$flashCallAnswerTime")
        val listener = object : TelephoneUpdateListener {
            // The status argument is not read, so any call to this method yields the default
            // SignUpResult.
            override fun onTelephoneUpdated(status: Int) {
                val result = SignUpResult()
                YYLog.info(TAG, "updatePhone() success result:" + result)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun asBinder(): IBinder? = null

            // Every onUpdateStatus call is a failure whose code is pincodeStatus; remain is not
            // used.
            override fun onUpdateStatus(pincodeStatus: Int, remain: Int) {
                YYLog.error(TAG, "updatePhone() failed reason:$pincodeStatus")
                val result = SignUpResult(pincodeStatus, "failed", false)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        }
        val pinCodeValue = NumberParser.parseInt(Int.MIN_VALUE, pinCode)
        val userManager = ServiceGlobals.getAppUserManager()
        if (userManager == null) {
            LogFacade.warn("AppUserLet", "mgr is null in updateTelGetPin")
            // Posting to CallbackDispatcher9.mainHandler means onUpdateStatus(9, 0) runs as a
            // later message on that handler, never inside this block while the coroutine is still
            // being set up.
            CallbackDispatcher9.mainHandler.post { listener.onUpdateStatus(9, 0) }
        } else {
            try {
                // The stub forwards the service's callbacks to the listener
                val stub = CallbackDispatcher2()
                // Binder.attachInterface ties the stub to this descriptor, so a local
                // queryLocalInterface with the same string returns the stub itself.
                stub.attachInterface(stub, "com.yy.sdk.module.userinfo.IUpdateTelephoneResultListener")
                // The target is set before updateTelephone, so the stub already has a listener
                // when the service replies.
                stub.listener = listener
                userManager.updateTelephone(businessType, phone, pinCodeValue, 0, pinCodeType, flashCallAnswerFlag, flashCallAnswerTime, stub)
            } catch (e: RemoteException) {
                CallbackDispatcher9.mainHandler.post { listener.onUpdateStatus(9, 0) }
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "updatePhone() failed YYServiceUnboundException")
        val result = SignUpResult(1, "service unbound", false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Asks the service to send a PIN for a new phone number with the requested pinCodeType. The
 * current SMS permission state and the resend flag are passed along. Only onGetPinResult can
 * produce a successful GetPinCodeResult.
 */
suspend fun updateTelGetPin2(
    businessType: Byte,
    phone: Long,
    pinCodeType: Int,
    resend: Boolean,
) = suspendCancellableCoroutine<GetPinCodeResult> {
    continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "updatePhone() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        LogFacade.info(TAG, "updateTelGetPin() start phone:" + phone)
        YYLog.info(TAG, "updateTelGetPin() start pinCodeType:" + pinCodeType)
        val listener = object : UpdateTelGetPinListener {
            override fun onPinStatus(pincodeStatus: Int, retryCount: Int, requiredPinCodeType: Int) {
                // Every onPinStatus call is a failure carrying pincodeStatus; retryCount is not
                // used. The result records the requested pinCodeType next to the service's
                // requiredPinCodeType.
                YYLog.error(TAG, "updateTelGetPin() failed reason:" + pincodeStatus + ", pinCodeType:" + pinCodeType + ", requiredPinCodeType:" + requiredPinCodeType)
                val result = GetPinCodeResult(false, pinCodeType, pincodeStatus, "failed", requiredPinCodeType = requiredPinCodeType)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun onGetPinResult(smsTemplate: String, resultCode: Int, reqId: Long, gateWay: String?,
                               sentPinCodeType: Int, flashCallTelPrefix: String?, requiredPinCodeType: Int, appId: String) {
                YYLog.info(TAG, "updateTelGetPin() success resultCode:" + resultCode + ", smsTemplate:" + smsTemplate + ", reqId:" + reqId + ", gateWay:" + gateWay + ", pinCodeType:" + pinCodeType + ", flashCallTelPrefix:" + flashCallTelPrefix + ", requiredPinCodeType:" + requiredPinCodeType)
                val result: GetPinCodeResult
                // A flash call cannot be verified without the caller number prefix
                if ((pinCodeType == PinCodeType.FLASH_CALL.value) && (flashCallTelPrefix == null || flashCallTelPrefix.isEmpty())) {
                    // Example: requesting FLASH_CALL and receiving a null or "" prefix yields
                    // success false, code 1 and "prefix empty", whatever resultCode the service
                    // sent. The check uses the requested pinCodeType, not sentPinCodeType.
                    result = GetPinCodeResult(false, pinCodeType, 1, "prefix empty", requiredPinCodeType = requiredPinCodeType)
                } else {
                    // A null prefix reaches this line only for non-flash-call types, and it
                    // becomes "" so the result always holds a non-null prefix.
                    val prefix = flashCallTelPrefix ?:""
                    result = GetPinCodeResult(true, pinCodeType, resultCode, "", prefix, requiredPinCodeType)
                }
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun asBinder(): IBinder? = null
        }
        val userManager = ServiceGlobals.getAppUserManager()
        if (userManager == null) {
            // Local failures call onPinStatus with code 9, zero retries and the requested type as
            // requiredPinCodeType, so they look the same as a failure reported by the service.
            CallbackDispatcher9.mainHandler.post { listener.onPinStatus(9, 0, pinCodeType) }
        } else {
            try {
                // The listener is passed unwrapped here, unlike the wrapper or stub used in the
                // password and phone updates.
                userManager.requestTelPin(businessType, phone, pinCodeType, LoginUtils2.hasReceiveSmsPermission(), resend, false, listener)
            } catch (e: RemoteException) {
                CallbackDispatcher9.mainHandler.post { listener.onPinStatus(9, 0, pinCodeType) }
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "updatePhone() failed YYServiceUnboundException")
        // This fallback omits requiredPinCodeType, so it takes GetPinCodeResult's default.
        val result = GetPinCodeResult(false, pinCodeType, 1, "service unbound")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Logs in with a phone number and PIN bytes through loginWithToken, with the listener wrapped in
 * LoginResultStub. Every onLoginResult call counts as a failure with its reason, and only
 * onOpSuccess produces the default SignInResult.
 */
suspend fun loginWithPinCodeAndResetPwd2(
    phone: Long,
    pinCode: ByteArray,
    businessType: Byte,
    pinCodeType: Int,
) = suspendCancellableCoroutine<SignInResult> {
    continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "updatePhone() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        LogFacade.info(TAG, "loginWithPinCodeAndResetPwd() start phone:" + phone)
        YYLog.info(TAG, "loginWithPinCodeAndResetPwd() start pinCode:" + pinCode + ", pinCodeType:" + pinCodeType)
        val listener = object : LoginResultListener {
            override fun asBinder(): IBinder? = null

            // The message argument is ignored; the result always carries "failed".
            override fun onLoginResult(reason: Int, message: String?) {
                YYLog.error(TAG, "loginWithPinCodeAndResetPwd() failed reason:" + reason)
                val result = SignInResult(false, reason, "failed")
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun onOpSuccess() {
                val result = SignInResult()
                YYLog.info(TAG, "loginWithPinCodeAndResetPwd() success result:" + result)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        }
        // ensureBound runs before yyService is read. If yyService is still null afterwards, the
        // failure goes to CallbackDispatcher9.notifyFailure with code 9 and a null message.
        ServiceGlobals.ensureBound()
        val loginManager = ServiceGlobals.yyService
        if (loginManager == null) {
            CallbackDispatcher9.notifyFailure(listener, 9, null)
        } else {
            try {
                loginManager.loginWithToken(phone, pinCode, businessType, false, pinCodeType, 0, 0, LoginResultStub(listener))
            } catch (e: RemoteException) {
                CallbackDispatcher9.notifyFailure(listener, 9, null)
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "loginWithPinCodeAndResetPwd() failed YYServiceUnboundException")
        val result = SignInResult(false, 1, "service unbound")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Same flow as the reset-password login, but it uses loginWithSecret with the PIN string's UTF-8
 * bytes and the plain PIN_CODE type. LoginResultCallback4 holds the continuation and does the
 * resuming. Cancellation goes to a LoginCancellationHandler object instead of an inline lambda.
 */
suspend fun loginWithPinCode2(
    phoneNo: Long,
    pinCode: String,
    businessType: Byte
) = suspendCancellableCoroutine<SignInResult> { continuation ->
    val pinCodeType = PinCodeType.PIN_CODE.value
    continuation.invokeOnCancellation(LoginCancellationHandler(continuation))
    try {
        LogFacade.info(TAG, "loginWithPinCode() start phoneNo:$phoneNo")
        YYLog.info(TAG, "loginWithPinCode() start pinCode:***, businessType:$businessType, flashCallAnswerFlag:0, flashCallAnswerTime:0")
        val callback = LoginResultCallback4(continuation)
        val pinCodeBytes = pinCode.toByteArray()
        ServiceGlobals.ensureBound()
        val loginManager = ServiceGlobals.yyService
        if (loginManager == null) {
            CallbackDispatcher9.notifyFailure(callback, 9, null)
        } else {
            try {
                loginManager.loginWithSecret(
                    phoneNo,
                    pinCodeBytes,
                    false,
                    businessType,
                    false,
                    pinCodeType,
                    0,
                    0,
                    LoginResultStub(callback)
                )
            } catch (e: RemoteException) {
                CallbackDispatcher9.notifyFailure(callback, 9, null)
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "loginWithPinCode() failed YYServiceUnboundException")
        val result = SignInResult(false, 1, "service unbound")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}

/**
 * Logs in by account name and password through loginWithAccount, passing a fixed first argument of
 * 2. A null manager and a RemoteException both end at the single notifyFailure call after the if
 * block.
 */
suspend fun loginWithPassword(
    userName: String,
    passwd: String
) = suspendCancellableCoroutine<SignInResult> { continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "loginWithPassword() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        val callback = LoginResultCallback4(continuation)
        ServiceGlobals.ensureBound()
        val loginManager = ServiceGlobals.yyService
        if (loginManager != null) {
            try {
                loginManager.loginWithAccount(2, LoginResultStub(callback), userName, passwd, false)
                // Returning here skips the shared failure call below; without it, a request that
                // was sent successfully would also report code 9.
                return@suspendCancellableCoroutine
            } catch (e: RemoteException) {
                // falls through to the failure callback below
            }
        }
        // Reached only when loginManager is null or loginWithAccount threw a RemoteException.
        CallbackDispatcher9.notifyFailure(callback, 9, null)
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "loginWithPassword failed YYServiceUnboundException")
        val result = SignInResult(false, 1, "service unbound")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Asks the LBS manager whether a phone number is registered. The binder stub receives the
 * service's reply and reposts it to CallbackDispatcher9.mainHandler, where the local listener
 * builds the UserRegisterResult and resumes.
 */
suspend fun getRegisteredStatus2(
    phoneNo: Long
) = suspendCancellableCoroutine<UserRegisterResult> {
    continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "getRegisteredStatus() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        LogFacade.info(TAG, "getRegisteredStatus() start phoneNo:" + phoneNo)
        YYLog.info(TAG, "getRegisteredStatus() start")
        val listener = object : UserBindStatusListener {
            override fun onStatusReceived(userId: Long, isRegistered: Boolean, isFreezed: Boolean) {
                YYLog.info(TAG, "getRegisteredStatus() success phoneNo:" + userId + "\uff0c isRegistered\uff1a" + isRegistered)
                // A success result carries error 0 together with the returned userId and both
                // flags.
                val result = UserRegisterResult(true, userId, 0, isRegistered, isFreezed)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun onStatusFailed(error: Int, userId: Long) {
                YYLog.error(TAG, "getRegisteredStatus() failed phoneNo:" + userId + "\uff0c error\uff1a" + error)
                val result = UserRegisterResult(userId, error)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun asBinder(): IBinder? = null
        }
        val lbsManager = ServiceGlobals.getLbsManager()
        if (lbsManager == null) {
            // A missing manager is reported as error 9 against the requested phoneNo, through the
            // same listener path as a service failure.
            CallbackDispatcher9.mainHandler.post { listener.onStatusFailed(9, phoneNo) }
        } else {
            try {
                // Incoming binder calls run on a binder thread, so each callback is reposted to
                // mainHandler and the listener runs on that handler's thread.
                val stub = object : UserBindStatusListener.Stub() {
                    override fun onStatusReceived(phone: Long, isRegistered: Boolean, isPasswordSet: Boolean) {
                        CallbackDispatcher9.mainHandler.post { listener.onStatusReceived(phone, isRegistered, isPasswordSet) }
                    }

                    override fun onStatusFailed(resCode: Int, phone: Long) {
                        CallbackDispatcher9.mainHandler.post { listener.onStatusFailed(resCode, phone) }
                    }
                }
                stub.attachInterface(stub, "com.yy.sdk.lbs.IGetUserBindStatusListener")
                lbsManager.getUserBindStatus(phoneNo, stub)
            } catch (e: RemoteException) {
                CallbackDispatcher9.mainHandler.post { listener.onStatusFailed(9, phoneNo) }
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "getRegisteredStatus() failed YYServiceUnboundException")
        // Uses the two-argument failure constructor with the requested phoneNo and code 1.
        val result = UserRegisterResult(phoneNo, 1)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Always requests a plain PIN_CODE. The result comes through the IGetPinListener below, or as code 1
 * when the service is unbound.
 */
suspend fun getPinCode2(phoneNumber: Long, businessType: Byte) = suspendCancellableCoroutine<GetPinCodeResult> { continuation ->
    val pinCodeType = PinCodeType.PIN_CODE.value
    // Cancellation goes to a CancelHandler object holding the continuation, instead of an inline
    // lambda.
    continuation.invokeOnCancellation(CancelHandler(continuation))
    try {
        LogFacade.info(TAG, "getPinCode() start phoneNo:$phoneNumber")
        YYLog.info(TAG, "getPinCode() start businessType:$businessType, pinCodeType:$pinCodeType")
        // Whether Google services are available is checked once at call time and passed along. The
        // anonymous listener goes to LiveDialogHelper.requestPinCode without a wrapper.
        LiveDialogHelper.requestPinCode(phoneNumber, businessType, LoginUtils2.isGoogleServicesAvailable(), 0, pinCodeType, object : IGetPinListener {
            override fun asBinder(): IBinder? = null

            override fun onGetPinSuccess(resCode: Int, smsTemplate: String?, channelCode: Int, reqId: Long, gateway: String?,
                                         requestType: Int, flashCallPrefix: String?, requiredPinCodeType: Int, redirectUrl: String?) {
                YYLog.info(TAG, "getPinCode() success resCode:$resCode, requiredPinCodeType:$requiredPinCodeType")
                // The result records the requested PIN_CODE rather than the callback's
                // requestType, and a null flashCallPrefix becomes "". channelCode, reqId, gateway
                // and redirectUrl are dropped.
                val result = GetPinCodeResult(true, pinCodeType, resCode, "", flashCallPrefix ?: "", requiredPinCodeType)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }

            override fun onGetPinFailed(reason: Int, requestType: Int, requiredPinCodeType: Int) {
                YYLog.error(TAG, "getPinCode() failed reason:$reason, requiredPinCodeType:$requiredPinCodeType")
                // Failure results carry the service's reason as the code and keep its
                // requiredPinCodeType.
                val result = GetPinCodeResult(false, pinCodeType, reason, "failed", requiredPinCodeType = requiredPinCodeType)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        })
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "getPinCode() failed YYServiceUnboundException")
        val result = GetPinCodeResult(false, pinCodeType, 1, "service unbound")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}

/**
 * Verifies a PIN for a phone number through checkPhoneNumber. PinCheckCallback holds the caller's
 * resultCode and the continuation and does the resuming. The same resultCode is copied into the
 * unbound fallback result.
 */
suspend fun checkPin(
    phoneNumber: Long,
    pinCode: Int,
    shouldCallback: Boolean,
    resultCode: Int
) = suspendCancellableCoroutine<CheckPinResult> { continuation ->
    continuation.invokeOnCancellation {
        YYLog.warn(TAG, "checkPin() failed invokeOnCancellation")
        CoroutineResumeKt.resumeResultSafely(null, continuation)
    }
    try {
        val listener = PinCheckCallback(resultCode, continuation)
        val lbsManager = ServiceGlobals.getLbsManager()
        if (lbsManager == null) {
            // Without a manager, a RemoteCallRunnable10 built from the listener, code 9 and three
            // nulls is posted to mainHandler.
            CallbackDispatcher9.mainHandler.post(RemoteCallRunnable10(listener, 9, null, null, null))
        } else {
            try {
                // Reposts both binder callbacks to mainHandler, so PinCheckCallback runs on that
                // handler's thread and not on the binder thread.
                val blAdapter = object : ResultService.Stub() {
                    override fun onCheckResult(code: Int, data: ByteArray?, extraData: ByteArray?) {
                        CallbackDispatcher9.mainHandler.post { listener.onCheckResult(code, data, extraData) }
                    }

                    override fun onCheckResultWithMessage(code: Int, data: ByteArray?, extraData: ByteArray?, message: String?) {
                        CallbackDispatcher9.mainHandler.post { listener.onCheckResultWithMessage(code, data, extraData, message) }
                    }
                }
                val token = "com.yy.sdk.lbs.ICheckPhoneListener"
                blAdapter.attachInterface(blAdapter, token)
                lbsManager.checkPhoneNumber(phoneNumber, pinCode, 1, shouldCallback, 0, null as String?, 0, 0, blAdapter)
            } catch (e: RemoteException) {
                // This is the only RemoteException branch in the file that logs the exception, and
                // it uses its own tag.
                LogFacade.error("lorlator-app", "LbsLet checkPin fail", e)
                CallbackDispatcher9.mainHandler.post(RemoteCallRunnable10(listener, 9, null, null, null))
            }
        }
    } catch (e: YYServiceUnboundException) {
        YYLog.error(TAG, "checkPin failed YYServiceUnboundException")
        // The fallback pairs code 1 with the caller's resultCode, the same value given to
        // PinCheckCallback.
        val result = CheckPinResult(false, 1, resultCode)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
