package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity

/** The verify-type picker: the chosen security config's step becomes the current verification step. */
class SecurityConfigSelectListener(
    private val configs: List<SecurityConfig>,
    private val activity: VerifyAccountActivity
) : IBaseDialog.ItemClickCallback {
    override fun onItemClick(dialog: CommonDialog, which: Int) {
        val config = configs.getOrNull(which) ?: return
        LogFacade.info("VerifyAccountActivity", "select verify type $config")
        activity.presenter.switchTo(config.targetState, config, true)
    }
}
