/*
 * Receives pushes from the session as a PushCallBack and routes them into a PushHandler. Each push
 * is instantiated from the handler's push class. It is then transformed on a background coroutine,
 * and any non-null result is emitted to the given collector.
 */
package sg.dalvadex.base.proto

import android.os.Looper
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.FlowCollector
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PrivacyUtils
import sg.cymeza.voicechat.createScope
import sg.cymeza.voicechat.launchWithDefaults
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.PushCallBack

/**
 * 处理服务器的 PUSH 业务。
 */
internal class PushHandlerPushCallBack(
    private val handler: PushHandler<IProtocol, Any>,
    private val collector: FlowCollector<Any>
) : PushCallBack<IProtocol>() {
    /**
     * Gives the session a new, empty instance of the handler's push class to decode into.
     */
    override fun createNewInstance(): IProtocol {
        return PrivacyUtils.toJavaClass(handler.build.pushClazz).newInstance()
    }

    /**
     * Returns right away. Transformation and emission happen in a coroutine on a fresh scope using
     * the background dispatcher, so the callback's own thread is not blocked.
     */
    override fun onPush(push: IProtocol) {
        LogFacade.info("BIGOProto_PushHandler", "Murphy ori onPush=$push, isMainThread=${Looper.getMainLooper() == Looper.myLooper()}")
        // 在后台协程中转换推送并发送结果
        launchWithDefaults(createScope(DispatcherHolder.getBackgroundDispatcher())) {
            val result = handler.transform(push)
            LogFacade.info(
                "BIGOProto_PushHandler",
                "Murphy sendOnWork: result=$result, isMainThread=${Looper.getMainLooper() == Looper.myLooper()}"
            )
            if (null != result) {
                collector.emit(result)
            }
        }
    }
}
