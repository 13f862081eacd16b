/*
 * Turns the lite proto's callback-based send into suspending calls, in three forms that differ
 * only in how failure reaches the caller: requestOrNull yields null, request throws, and
 * requestResult returns a Result4.Error. Each form builds the request once and waits under a
 * coroutine timeout from timeoutMillis. It registers a cancellation hook that reports the expiry
 * by response uri and request seq, then sends with its matching callback class. Whichever comes
 * first, a callback event, a failed send or the timeout, resumes the continuation and decides the
 * result.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.evreria.proto.lite.ProtoException.NullRes
import sg.evreria.proto.lite.ProtoException.SendError
import sg.evreria.proto.lite.ProtoException.Timeout

object ProtoRequester {

    private const val TAG = "LiteProto"

    // Option timeout (25 s when unset or not positive) plus a 5 s margin.
    @JvmStatic
    fun timeoutMillis(request: RequestBuilder<*, *>): Long =
        (request.getOption()?.timeout?.takeIf { it > 0 } ?: 25000) + 5000L

    /**
     * Sends the request and returns null on timeout, send failure, error or null response.
     */
    suspend fun <REQ : IProtocol, RES : IProtocol> requestOrNull(
        request: RequestBuilder<REQ, RES>,
    ): RES? {
        // Built once so that the same instance is sent, logged and reported by seq if the wait is
        // cancelled.
        val doRequest: REQ = request.getRequest()
        val response: RES? = withTimeoutOrNull(timeoutMillis(request)) {
            suspendCancellableCoroutine { cont: CancellableContinuation<RES?> ->
                cont.invokeOnCancellation {
                    val resClazz: Class<out IProtocol> = request.getResClazz().java
                    val uri: Int = try {
                        // A response instance is created reflectively only to read its uri; any
                        // exception during creation or the call falls back to uri 0.
                        resClazz.newInstance().uri()
                    } catch (e: Exception) {
                        YYLog.error(TAG, "get uri failed from clazz=$resClazz ")
                        0
                    }
                    LiteProtoProvider.getLiteProto().reportTimeout(uri, doRequest.seq())
                }
                // The seq is printed as unsigned so values above Int.MAX_VALUE do not show as
                // negative.
                LogFacade.info(TAG, "doRequest<seq:${doRequest.seq().toUInt()}>: ${doRequest}")
                // A false return means the request was not handed off, so the continuation is
                // resumed at once rather than waiting for the timeout.
                if (!LiteProtoProvider.getLiteProto().send(
                        doRequest,
                        NullableRequestCallback(cont, doRequest, request),
                        request.getOption(),
                        request.builder.sendFlag
                    )
                ) {
                    LogFacade.error(TAG, "${doRequest.toString()}, ensureSend with empty sProtoSource and empty sIpcClient")
                    cont.resume(null)
                }
            }
        }
        // Null covers both the timeout and every callback path that resumed with null, so this
        // warning is logged in all of those cases.
        if (response == null) {
            YYLog.warn(TAG, "selfTimeout. req:$doRequest")
        }
        return response
    }

    /**
     * Returns the response or throws: Timeout on the coroutine expiry or the callback's onStart,
     * SendError on a failed send or an error event, and NullRes when the response is null.
     */
    suspend fun <REQ : IProtocol, RES : IProtocol> request(
        request: RequestBuilder<REQ, RES>
    ): RES {
        val doRequest: REQ = request.getRequest()
        try {
            return withTimeout(timeoutMillis(request)) {
                suspendCancellableCoroutine { cont: CancellableContinuation<RES> ->
                    cont.invokeOnCancellation {
                        val resClazz: Class<out IProtocol> = request.getResClazz().java
                        val uri: Int = try {
                            resClazz.newInstance().uri()
                        } catch (e: Exception) {
                            YYLog.error(TAG, "get uri failed from clazz=$resClazz ")
                            0
                        }
                        LiteProtoProvider.getLiteProto().reportTimeout(uri, doRequest.seq())
                    }
                    LogFacade.info(TAG, "doRequest<seq:${doRequest.seq().toUInt()}>: ${doRequest}")
                    if (!LiteProtoProvider.getLiteProto().send(
                            doRequest,
                            ThrowingRequestCallback(cont, doRequest, request),
                            request.getOption(),
                            request.builder.sendFlag
                        )
                    ) {
                        // The SendError with -1002 is thrown from the suspension point. It is not
                        // a TimeoutCancellationException, so it passes the catch below unchanged.
                        cont.resumeWithException(SendError(-1002))
                        LogFacade.error(TAG, "ensureSend with empty sProtoSource and empty sIpcClient")
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Only the withTimeout expiry lands here, after the cancellation hook has reported it.
            // It is rethrown as Timeout carrying the request and -1004.
            YYLog.warn(TAG, "selfTimeout. req:$doRequest")
            throw Timeout(doRequest, -1004)
        }
    }

    /**
     * Wraps a success as Result4.Success and every failure as Result4.Error, so these outcomes
     * never surface as exceptions.
     */
    suspend fun <REQ : IProtocol, RES : IProtocol> requestResult(
        request: RequestBuilder<REQ, RES>
    ): Result4<RES> {
        val doRequest: REQ = request.getRequest()
        val response: Result4<RES>? = withTimeoutOrNull(timeoutMillis(request)) {
            suspendCancellableCoroutine { cont: CancellableContinuation<Result4<RES>> ->
                cont.invokeOnCancellation {
                    val resClazz: Class<out IProtocol> = request.getResClazz().java
                    val uri: Int = try {
                        resClazz.newInstance().uri()
                    } catch (e: Exception) {
                        YYLog.error(TAG, "get uri failed from clazz=$resClazz ")
                        0
                    }
                    LiteProtoProvider.getLiteProto().reportTimeout(uri, doRequest.seq())
                }
                LogFacade.info(TAG, "doRequest<seq:${doRequest.seq().toUInt()}>: ${doRequest}")
                if (!LiteProtoProvider.getLiteProto().send(
                        doRequest,
                        ResultRequestCallback(cont, doRequest, request),
                        request.getOption(),
                        request.builder.sendFlag
                    )
                ) {
                    cont.resume(Result4.Error(SendError(-1002)))
                }
            }
        }
        if (response == null) {
            YYLog.warn(TAG, "selfTimeout. req:$doRequest")
            // Null can only mean the timeout here, because every callback path and the failed-send
            // branch resume with a non-null Result4.
            return Result4.Error(Timeout(doRequest, -1004))
        }
        return response
    }

    /**
     * Maps ResponseHandler3 events onto a continuation that must end with a non-null response or
     * an exception.
     */
    class ThrowingRequestCallback<RES : IProtocol>(
        private val cont: CancellableContinuation<RES>,
        private val protocol: IProtocol,
        private val request: RequestBuilder<*, RES>
    ) : ResponseHandler3<RES>(request.getResClazz()) {
        override fun onStart() {
            LogFacade.warn(TAG, "onTimeout. req:$protocol")
            cont.resumeWithException(Timeout(protocol))
        }

        /**
         * Does not resume the continuation. It only passes reset to the builder's optional
         * onSendRemoved hook, so the caller keeps waiting for another event or the timeout.
         */
        override fun onResult(reset: Boolean) {
            LogFacade.warn(TAG, "onSendRemoved. reset:${reset} req:${protocol}")
            request.builder.onSendRemoved?.invoke(reset)
        }

        /**
         * A null response becomes NullRes, because this continuation's type does not admit null.
         */
        override fun onSuccess(response: RES?) {
            LogFacade.info(TAG, "onResponse<seq:${response?.seq()?.toUInt()}>: ${response}")
            if (response == null) {
                cont.resumeWithException(NullRes(protocol))
                return
            }
            @Suppress("UNCHECKED_CAST")
            cont.resume(response)
        }

        override fun onError(code: Int) {
            LogFacade.warn(TAG, "onPendingError. code:${code} req:${protocol}")
            cont.resumeWithException(SendError(code))
        }

        /**
         * Treated like onError: both fail the call with SendError carrying the given code.
         */
        override fun onProgress(code: Int) {
            LogFacade.warn(TAG, "onError. code:${code} req:${protocol}")
            cont.resumeWithException(SendError(code))
        }
    }

    /**
     * Uses the same event mapping as ThrowingRequestCallback, but every failure resumes with null,
     * so nothing is thrown from these handlers.
     */
    class NullableRequestCallback<RES : IProtocol>(
        private val cont: CancellableContinuation<RES?>,
        private val protocol: IProtocol,
        private val request: RequestBuilder<*, RES>
    ) : ResponseHandler3<RES>(request.getResClazz()) {
        override fun onStart() {
            LogFacade.warn(TAG, "onTimeout. req:$protocol")
            cont.resume(null)
        }

        override fun onResult(reset: Boolean) {
            LogFacade.warn(TAG, "onSendRemoved. reset:${reset} req:${protocol}")
            // Like the other callbacks, this forwards reset without resuming, leaving the wait
            // open.
            request.builder.onSendRemoved?.invoke(reset)
        }

        override fun onSuccess(response: RES?) {
            LogFacade.info(TAG, "onResponse<seq:${response?.seq()?.toUInt()}>: ${response}")
            if (response == null) {
                cont.resume(null)
                return
            }
            @Suppress("UNCHECKED_CAST")
            cont.resume(response as RES)
        }

        override fun onError(code: Int) {
            LogFacade.warn(TAG, "onPendingError. code:${code} req:${protocol}")
            cont.resume(null)
        }

        override fun onProgress(code: Int) {
            LogFacade.warn(TAG, "onError. code:${code} req:${protocol}")
            cont.resume(null)
        }
    }

    /**
     * Maps each event to a Result4 so the caller learns the failure kind, Timeout, NullRes or
     * SendError, without catching exceptions.
     */
    class ResultRequestCallback<RES : IProtocol>(
        private val cont: CancellableContinuation<Result4<RES>>,
        private val protocol: IProtocol,
        private val request: RequestBuilder<*, RES>,
    ) : ResponseHandler3<RES>(request.getResClazz()) {

        override fun onStart() {
            LogFacade.warn(TAG, "onTimeout. req:$protocol")
            // This Timeout carries only the request, unlike the one requestResult builds on
            // coroutine expiry, which also carries -1004.
            cont.resume(Result4.Error(Timeout(protocol)))
        }

        override fun onResult(reset: Boolean) {
            LogFacade.warn(TAG, "onSendRemoved. reset:${reset} req:${protocol}")
            request.builder.onSendRemoved?.invoke(reset)
        }

        override fun onSuccess(response: RES?) {
            LogFacade.info(TAG, "onResponse<seq:${response?.seq()?.toUInt()}>: ${response}")
            if (response == null) {
                // A null response is reported as an error rather than as a success holding null.
                cont.resume(Result4.Error(NullRes(protocol)))
                return
            }
            @Suppress("UNCHECKED_CAST")
            cont.resume(Result4.Success(response))
        }

        override fun onError(code: Int) {
            LogFacade.warn(TAG, "onPendingError. code:${code} req:${protocol}")
            cont.resume(Result4.Error(SendError(code)))
        }

        /**
         * Same as onError: the code is wrapped in SendError inside Result4.Error.
         */
        override fun onProgress(code: Int) {
            LogFacade.warn(TAG, "onError. code:${code} req:${protocol}")
            cont.resume(Result4.Error(SendError(code)))
        }
    }

}
