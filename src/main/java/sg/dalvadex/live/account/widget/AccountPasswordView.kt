/*
 * A rounded password field with a show/hide toggle, built by inflating a layout into this
 * ConstraintLayout and wrapping its edit text and eye icon in a binding. The init block checks
 * that both child views exist and paints an 8dp rounded background. It also makes the icon flip
 * passwordVisible and the text transformation, and forwards each text edit to
 * onPasswordChangedCallback. Callers read the text through getPassword or getEtPassword. They
 * validate it with checkPasswordFormat, which shows a toast on failure, or with
 * isPasswordLongEnough, which shows nothing.
 */
package sg.dalvadex.live.account.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.AccountPasswordBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.widget.DisableAutoFillEditText

/**
 * 账号密码输入框
 */
class AccountPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding: AccountPasswordBinding
    var passwordVisible: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.hc, this)
        // A missing child view aborts construction with an exception naming that resource, so the
        // layout must contain both IDs.
        val etPassword = ViewBindingUtils.findChildViewById(R.id.et_password, this) as DisableAutoFillEditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.et_password))
        val ivVisibilityPassword = ViewBindingUtils.findChildViewById(R.id.iv_visibility_password, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_visibility_password))
        binding = AccountPasswordBinding(this, etPassword, ivVisibilityPassword)
        with(ViewExtensions) { this@AccountPasswordView.withStyledAttributes(attrs, R.styleable.AccountPasswordView) {} }
        // 设置背景
        val gradientBackground = GradientBackgroundConfig()
        gradientBackground.shape = GradientDrawable.RECTANGLE
        gradientBackground.solidColor = NewResourceUtils.getColor(R.color.ux)
        gradientBackground.setCornerRadius(ScreenUtils.dpToPx(8.0f))
        background = gradientBackground.createDrawable()
        ivVisibilityPassword.setOnClickListener {
            // passwordVisible starts false, so the first tap switches to plain text.
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod masks them.
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance();
                binding.ivVisibilityPassword.setImageResource(R.drawable.icon_password_visible)
            } else {
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance();
                binding.ivVisibilityPassword.setImageResource(R.drawable.icon_password_invisible)
            }
        }
        getEtPassword().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Called once per change with no arguments, so listeners re-read the text through
                // getPassword; a null callback makes this a no-op.
                onPasswordChangedCallback?.invoke()
            }
        })
    }

    /**
     * 校验限制：不能包含 空格，tab 换行
     */
    fun checkPasswordFormat(): Boolean {
        val pwd = binding.etPassword.getText().toString()

        // This trim strips any leading or trailing char whose code is at or below the space, so a
        // changed length means the password starts or ends with whitespace or a control character;
        // for example " abc" has length 4 but trims to 3.
        if (pwd.trim { it <= ' ' }.length != pwd.length) {
            ToastUtils.showToast(0, safeGetString(R.string.ag0))
            return false
        }

        // Reached only when there is no edge whitespace, so in practice this rejects the empty
        // string.
        if (pwd.trim { it <= ' ' }.isEmpty()) {
            ToastUtils.showToast(0, safeGetString(R.string.ag0))
            return false
        }
        // Every character must lie between 0x21 and 0x7E, visible ASCII without the space, so
        // inner spaces, tabs, newlines and non-ASCII letters fail; all three checks show the same
        // toast.
        if (pwd.matches("(^[\\x21-\\x7e]+)".toRegex())) {
            return true
        } else {
            ToastUtils.showToast(0, safeGetString(R.string.ag0))
            return false
        }
    }

    // 优先使用 NewResourceUtils 取字符串，失败时回退到 ResourceUtils
    private fun safeGetString(resId: Int): String = try {
        NewResourceUtils.getString(resId)
    } catch (e: Exception) {
        ResourceUtils.getString(resId)
    }

    fun getPassword(): String {
        return getEtPassword().getText().toString()
    }

    fun getEtPassword(): DisableAutoFillEditText {
        return binding.etPassword
    }

    // 去除首尾空白后密码长度是否至少为 6 位
    fun isPasswordLongEnough(): Boolean {
        val pwd = getEtPassword().getText().toString()
        // This trim uses Kotlin's whitespace rule rather than the char-code rule in
        // checkPasswordFormat; for example "  abc  " has length 7 but trims to 3 and fails.
        return pwd.isNotEmpty() && pwd.trim().length >= 6
    }

    var onPasswordChangedCallback: (() -> Unit)? = null
}
