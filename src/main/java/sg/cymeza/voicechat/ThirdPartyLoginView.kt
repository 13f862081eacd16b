/*
 * Binds the third-party login step of account deletion: it fills the account name, icon and tip
 * from a ThirdPartyConfig, enables the button with its label, and on next skips checks and opens
 * the qualification page. bindConfigView must run before stateViewBinding is read.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton

class ThirdPartyLoginView : DeleteAccountStepFragment() {
    /**
     * Set only when all three child views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateViewBinding: StateViewBinding
    val layoutId = R.layout.aw

    override val layoutRes: Int
        get() = layoutId

    override fun bindConfigView(config: SecurityConfig, view: View) {
        super.bindConfigView(config, view)
        // missingId always holds the view being looked up, so the exception at the end names the
        // first one missing; e.g. a missing icon reports R.id.icon.
        var missingId = R.id.account_name
        val accountNameView = ViewFinder.findChildViewById(R.id.account_name, view) as TextView?
        if (accountNameView != null) {
            missingId = R.id.icon
            val iconView = ViewFinder.findChildViewById(R.id.icon, view) as ImageView?
            if (iconView != null) {
                missingId = R.id.tip
                val tipView = ViewFinder.findChildViewById(R.id.tip, view) as TextView?
                if (tipView != null) {
                    stateViewBinding = StateViewBinding(view as LinearLayout, accountNameView, iconView, tipView)

                    // A config of any other type throws IllegalArgumentException after the binding
                    // has already been set.
                    require(config is ThirdPartyConfig) { "$config 必须是 ThirdPartyConfig 的实例" }
                    val context: Context = host
                    tipView.text = context.getString(config.tipRes)
                    stateViewBinding.icon.setImageResource(config.iconRes)
                    stateViewBinding.accountName.text = config.accountName
                    binding.button.setButtonEnabled(true)
                    val button: UIDesignCommonButton = binding.button
                    // Falls back to ResourceUtils when NewResourceUtils throws any exception.
                    val text = try {
                        NewResourceUtils.getString(R.string.i4)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.i4)
                    }
                    button.setText(text)
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun reportCurrentConfig() {
        // Runs the base reporting first, then opens the qualification page without validation.
        super.reportCurrentConfig()
        LiveLog.d(logTag, "onNextButtonClick: 第三方登录不做校验直接下一步")
        openQualificationPage()
    }
}
