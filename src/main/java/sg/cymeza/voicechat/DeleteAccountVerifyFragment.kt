package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The SMS-code step of account deletion: sends a code to the bound phone (config.content, "+digits",
 * business type config.spType) when the step starts or on resend, and checks the typed code on Next;
 * a good code opens the qualification page.
 */
class DeleteAccountVerifyFragment : DeleteAccountStepFragment() {

    @JvmField val tag: String = logTag
    @JvmField @Volatile var verifying = false
    @JvmField @Volatile var requesting = false

    var isRequesting: Boolean
        get() = requesting
        set(value) { requesting = value }

    val config: SecurityConfig? get() = currentConfig

    private lateinit var codeInput: EditText

    override val layoutRes: Int get() = R.layout.delete_account_verify

    fun L2(): Context = host

    fun getVerifyHost(): DeleteAccountVerifyFragment = this

    fun onVerifySuccess() {
        openQualificationPage()
    }

    override fun bindConfigView(config: SecurityConfig, root: View) {
        super.bindConfigView(config, root)
        codeInput = root.findViewById(R.id.et_delete_account_code)
        root.findViewById<View>(R.id.tv_delete_account_resend).setOnClickListener { sendCode() }
    }

    override fun onBindStart() {
        super.onBindStart()
        sendCode()
    }

    private fun phoneNumber(): Long? = currentConfig?.content?.trimStart('+')?.toLongOrNull()

    private fun sendCode() {
        val phone = phoneNumber() ?: return
        if (requesting) {
            LogFacade.debug(logTag, "sendCode: 当前正在请求，忽略本次操作")
            return
        }
        requesting = true
        val type = (currentConfig?.spType ?: 4).toByte()
        host.lifecycleScope.launch {
            val result = getPinCode2(phone, type)
            LogFacade.info(logTag, "sendCode: result=$result")
            if (result.success) {
                CaseDispatchFunction(this@DeleteAccountVerifyFragment, 2).invoke()
            } else {
                UiActionRunnable(result.resultCode, this@DeleteAccountVerifyFragment).invoke()
            }
        }
    }

    override fun onNextButtonClick() {
        super.onNextButtonClick()
        val code = codeInput.text.toString().trim()
        val pin = code.toIntOrNull()
        val phone = phoneNumber()
        if (pin == null || phone == null) {
            LogFacade.debug(logTag, "onNextButtonClick: 验证码为空，不做处理")
            return
        }
        if (!NetworkStateUtil.isNetworkConnected()) {
            ToastUtils.showToastByResId(R.string.i3, 0)
            return
        }
        if (verifying) {
            LogFacade.debug(logTag, "onNextButtonClick: 当前正在请求，忽略本次操作")
            return
        }
        verifying = true
        host.lifecycleScope.launch {
            val result = checkPin(phone, pin, false, 0)
            if (result.isSuccess) {
                DialogActionFunction2(this@DeleteAccountVerifyFragment, 1).invoke()
            } else {
                VerifyCodeFailureAction(this@DeleteAccountVerifyFragment, result.resCode, null).invoke()
            }
        }
    }
}
