package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

/**
 * [KeyboardObserverHelper] 与 [CommonBaseDialog] 的生命周期配合，
 * 负责创建和销毁键盘观察者。
 * * 它的主要职责包括：
 * 1.  在对话框销毁时，停止键盘观察者并释放对它的引用。
 * 2.  在对话框的 ViewLifecycleOwner 变化时，按需创建并启动键盘观察者。
 */
class KeyboardObserverHelper : DialogContentProvider() {

    // 键盘观察者实例，可空
    private var keyboardObserver: KeyboardObserver? = null

    /**
     * 生命周期方法，在对话框销毁时调用。
     * 负责清理键盘观察者。
     * @param dlgFrag 当前的 [CommonBaseDialog] 实例。
     */
    override fun onDestroy2(dlgFrag: CommonBaseDialog) {
        super.onDestroy2(dlgFrag)

        // 安全地清理键盘观察者
        val observer = this.keyboardObserver
        // The callback is cleared and the observer disabled before dismiss runs.
        observer?.also {
            it.callback = null
            it.enabled = false
            it.callback = null
            // A dismiss failure is logged and swallowed, so the reference below is still cleared.
            try {
                it.dismiss()
            } catch (e: Exception) {
                // 记录异常，防止程序崩溃
                Logger2.error(
                    "KeyboardObserver",
                    "stop: something went wrong while dismissing keyboard observer, try-catch to prevent it from crashing",
                    e
                )
            }
        }
        // Cleared even when dismiss threw, so the null check in onCreate2 lets a later view
        // lifecycle create a new observer.
        this.keyboardObserver = null
    }

    /**
     * 生命周期方法，负责初始化并配置键盘观察者。
     * @param dlgFrag 当前的 [CommonBaseDialog] 实例。
     */
    override fun onCreate2(dlgFrag: CommonBaseDialog) {
        super.onCreate2(dlgFrag)

        // 监听对话框 ViewLifecycleOwner 的变化
        dlgFrag.viewLifecycleOwnerLiveData.observe(dlgFrag, Observer {
            // 如果根视图不为空且尚无观察者，则创建并配置键盘观察者
            val rootView = dlgFrag.rootView
            // The rootView check skips emissions before a view exists. The null check
            // keeps a single observer across repeated owner changes.
            if (rootView != null && this.keyboardObserver == null) {
                val observer = KeyboardObserver(rootView).apply {
                    // 设置回调
                    callback = KeyboardCallbackRef(this@KeyboardObserverHelper)
                    // 启用观察者
                    enabled = true
                    // 投递到视图的消息队列中执行: shows the observer later from the view's message
                    // queue, not inside this callback.
                    view.post { start() }
                }
                this.keyboardObserver = observer
            }
        })
    }
}
