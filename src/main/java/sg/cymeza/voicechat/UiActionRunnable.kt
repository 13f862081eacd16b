/*
 * A deferred UI action whose type chooses the target held in value, and whose code carries a
 * different meaning for each target. Type 0 treats value as a DeleteAccountVerifyFragment and code
 * as a result code. Type 1 treats value as a HomeBottomComponent and code as the tab to report and
 * select. Any other type treats value as a MediaSdkProxy and code as a thread priority.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.home.component.HomeBottomComponent
import sg.dalvadex.live.home.tabfun.report.HomeBottomTabReporter

class UiActionRunnable : () -> Unit {

    private val type: Int

    private val code: Int

    private val value: Any?

    constructor(code: Int, type: Int, value: Any?) {
        this.code = code
        this.type = type
        this.value = value
    }

    /**
     * Shortcut for type 0 that takes the fragment directly.
     */
    constructor(code: Int, fragment: DeleteAccountVerifyFragment) {
        this.code = code
        this.type = 0
        this.value = fragment
    }

    override fun invoke() {
        when(type) {
            0 -> {
                (value as DeleteAccountVerifyFragment).apply {
                    // Code 522 shows a toast built from the login config's content; every other
                    // code shows an alert with the message for that code.
                    if(this@UiActionRunnable.code == 522) {
                        // If the config or its content is null, error throws
                        // IllegalStateException, and requesting keeps its current value.
                        val mobile = config?.content ?: error("在验证码页无法获取到用户登录配置")
                        ToastUtils.showToast(Toast.LENGTH_SHORT, host.getString(R.string.a1u, mobile))
                    } else {
                        host.showCommonAlert(CoroutineAwaiter.getErrorMessage(host, this@UiActionRunnable.code), R.string.a0s, Toast.LENGTH_SHORT, true, true, null)
                    }
                    // Runs after either branch, so the fragment can send its next request.
                    requesting = false
                }
            }
            1 -> {
                (value as HomeBottomComponent).let { host ->
                    HomeBottomTabReporter.reportPage("1", this.code)
                    host.selectTab(this.code)
                }
            }
            else -> {
                val controller = (value as MediaSdkProxy).callback
                val threadPriority = this.code
                controller.setPriority(threadPriority)
            }
        }
    }
}
