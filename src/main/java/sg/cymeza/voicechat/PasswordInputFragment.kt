/*
 * A password step that takes the password, checks it locally and sends its MD5 to a background
 * task. The next button starts disabled. Clicks pass through empty-input, network, failure-limit
 * and in-flight checks before one request is sent. That request goes through a single reused
 * OpCallbackWrapper. Results come back through onLoginResult and onOpSuccess, and both hand their
 * work to the main thread.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.account.widget.AccountPasswordView
import android.widget.Toast

class PasswordInputFragment : DeleteAccountStepFragment(), LoginResultListener {

    lateinit var stateViewBinding: PasswordInputBinding
    private var passwordRequest: OpCallbackWrapper? = null
    /**
     * Volatile because results are delivered off the main thread; while true, further clicks are
     * ignored.
     */
    @JvmField @Volatile var requesting = false
    @JvmField var failCount = 0
    /**
     * -1 makes the first window check always pass, so failCount starts at zero.
     */
    @JvmField var lastFailTime = -1L

    override val layoutRes: Int get() = R.layout.ax

    override fun asBinder(): IBinder? = null

    override fun onLoginResult(result: Int, message: String?) {
        val verifyCallback = PasswordVerifyCallback(this, result, message)
        // The result can arrive on a background thread, so its handling is posted to the main
        // thread.
        MainThreads.runOnMainThread(Runnable { verifyCallback.invoke() })
    }

    override fun bindConfigView(config: SecurityConfig, root: View) {
        super.bindConfigView(config, root)
        val passwordView = LiveReportHelper.findChildViewById(R.id.apv_password, root) as AccountPasswordView?
        if (passwordView == null) {
            // Fails fast when the inflated layout lacks the password view, rather than failing
            // later on a null binding.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.apv_password))
        }
        stateViewBinding = PasswordInputBinding(root as LinearLayout, passwordView)
        binding.nextButton.setButtonEnabled(false)
        val nextButton = binding.nextButton
        val nextText = try {
            NewResourceUtils.getString(R.string.zy)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.zy)
        }
        nextButton.setText(nextText)
        // The next button stays disabled until this callback reacts to password edits.
        stateViewBinding.passwordView.onPasswordChangedCallback = LambdaRunner(this, 0)
    }

    override fun onNextButtonClick() {
        super.onNextButtonClick()
        // Surrounding whitespace is dropped before the empty check and the hash.
        val password = StringUtils2.trim(stateViewBinding.passwordView.getPassword()).toString()
        if (password.length == 0) {
            LogFacade.debug(logTag, "onNextButtonClick: 当前输入密码为空，不做处理")
            return
        }
        if (!NetworkStateUtil.isNetworkConnected()) {
            LogFacade.debug(logTag, "onNextButtonClick: 网络不可用")
            ToastUtils.showToastByResId(R.string.i3, Toast.LENGTH_SHORT)
            return
        }
        // A 600000 ms (10 minute) window: if the last failure was 10 minutes or more ago, the
        // counter starts over.
        if (SystemClock.elapsedRealtime() - lastFailTime >= 600000L) {
            failCount = 0
        }
        // Five failures inside the window block further attempts until the window has passed.
        if (failCount >= 5) {
            LogFacade.debug(logTag, "onNextButtonClick: 短时间内失败次数过多")
            ToastUtils.showToastByResId(R.string.kk, Toast.LENGTH_SHORT)
            return
        }
        if (requesting) {
            LogFacade.debug(logTag, "onNextButtonClick: 当前正在请求，忽略本次操作")
            return
        }
        requesting = true
        var request = passwordRequest
        if (request == null) {
            // Created once and reused for later clicks until onHostReady releases it.
            request = OpCallbackWrapper(this)
            passwordRequest = request
        }
        val content = currentConfig?.content ?: ""
        // Only the MD5 digest leaves this method; the plain password is never passed to the task.
        val md5 = IntParser.md5(password)!!
        AppExecutors.e().u(TaskType.BACKGROUND, AppInstallPingTask(content, md5, request))
    }

    override fun onOpSuccess() {
        MainThreads.runOnMainThread(ClearClickListener(this, 2))
    }

    override fun onHostReady() {
        // Clears the wrapper's reference to this fragment before dropping it, so a late result
        // does not reach a detached host.
        passwordRequest?.value = null
        passwordRequest = null
    }
}
