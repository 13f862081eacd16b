/*
 * Registers a handler for eye-match channel pushes that feeds them into the given producer scope,
 * and keeps that scope open until it closes. On failed registration it closes the scope with an
 * error. Either way, the resulting disposable is added to the shared composite.
 */
package sg.cymeza.voicechat

import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.call.proto.PSC_EyeMatchChannelPush

/**
 * 订阅 PSC_EyeMatchChannelPush 作为 eyeMatch 系列 PUSH
 */
class EyeMatchPushSubscription(private val disposables: CompositeDisposable) {

    suspend fun subscribe(scope: ProducerScope<Any>) {
        val handler =
            EyeMatchPushListener(PSC_EyeMatchChannelPush::class, scope)
        val isRegSuc = LiteProtoProvider.getLiteProto().registerPush(handler)
        LogFacade.info(
            "LiteProto",
            "regPush name=${PSC_EyeMatchChannelPush::class.java.simpleName} isRegSuc=$isRegSuc."
        )
        // A failed registration yields an empty disposable, and a successful one wraps the
        // unregistration so it can be cancelled.
        val disposable = if (!isRegSuc) {
            AppLog.error(
                "LiteProto",
                "regPush name=${PSC_EyeMatchChannelPush::class.java.simpleName} isRegSuc=$isRegSuc."
            )
            EmptyDisposable.INSTANCE
        } else {
            CancelableDisposable(EyeMatchPushUnregisterAction(handler))
        }
        disposables.addDisposable(disposable)

        // A disposed result makes the scope close with an error instead of waiting.
        if (disposable.disposed) {
            scope.close(Throwable("reg push fail for ${PSC_EyeMatchChannelPush::class.java.simpleName}"))
        } else {
            // awaitClose suspends until the channel is closed or cancelled, then disposes the
            // registration.
            scope.awaitClose(DisposeAction(disposable))
        }
    }
}
