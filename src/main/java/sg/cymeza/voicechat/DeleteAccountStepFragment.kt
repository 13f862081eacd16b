package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import sg.dalvadex.live.deleteaccount.DeleteAccountReport
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity

/**
 * One verification step of account deletion, a state of VerifyAccountActivity's StateMachine: its
 * config view (layoutRes, bound by bindConfigView) sits above the shared next button.
 */
abstract class DeleteAccountStepFragment {
    @JvmField
    val logTag: String = "delete_account_" + javaClass.simpleName

    lateinit var host: VerifyAccountActivity
    lateinit var binding: DeleteAccountStepBinding

    /** The security option this step verifies; its reportType tags the step's reports. */
    var currentConfig: SecurityConfig? = null

    /** The layout of the step's config view. */
    abstract val layoutRes: Int

    /** Builds the step's views under parent and binds them to config. */
    fun attach(host: VerifyAccountActivity, config: SecurityConfig, parent: ViewGroup) {
        this.host = host
        binding = DeleteAccountStepBinding.inflate(host.layoutInflater, parent, true)
        val configView = host.layoutInflater.inflate(layoutRes, binding.configContainer, false)
        binding.configContainer.addView(configView)
        bindConfigView(config, configView)
    }

    open fun bindConfigView(config: SecurityConfig, root: View) {
        currentConfig = config
        binding.nextButton.setOnClickListener { onNextButtonClick() }
    }

    /** Called once the host has started showing this step: the step's page is reported as shown. */
    open fun onBindStart() {
        report(DeleteAccountReport.ACTION_SHOW)
    }

    open fun onNextButtonClick() {
        reportCurrentConfig()
    }

    /** Reports the next-button click with the current config's type. */
    open fun reportCurrentConfig() {
        report(DeleteAccountReport.ACTION_CLICK_NEXT)
    }

    /** Opens the account-deletion qualification page in the host. */
    fun openQualificationPage() {
        LogFacade.debug(logTag, "openQualificationPage")
        host.openDeleteAccountWeb()
    }

    /** Called when the host goes away: the step lets go of its button. */
    open fun onHostReady() {
        if (this::binding.isInitialized) {
            binding.nextButton.setOnClickListener(null)
        }
    }

    private fun report(action: String) {
        val report = DeleteAccountReport.INSTANCE
        report.action.setValue(action)
        report.page.setValue(currentConfig?.reportType ?: "1")
        report.doReport()
    }
}
