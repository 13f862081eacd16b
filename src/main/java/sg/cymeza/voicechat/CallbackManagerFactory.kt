package sg.cymeza.voicechat

import com.facebook.internal.CallbackManagerImpl

// Facebook SDK 的 CallbackManagerImpl 创建工厂
internal class CallbackManagerFactory : () -> CallbackManagerImpl {
    // 定义一个无参数的 invoke 方法，返回 CallbackManagerImpl 实例
    override fun invoke(): CallbackManagerImpl {
        // 创建一个新的 CallbackManagerImpl 实例
        return CallbackManagerImpl()
    }

    /**
     * There is one shared factory, but each invoke still returns a new CallbackManagerImpl.
     */
    companion object {
        // 定义一个静态（伴生对象）的 instance 属性，类型为 CallbackManagerFactory
        val instance = CallbackManagerFactory()
    }
}
