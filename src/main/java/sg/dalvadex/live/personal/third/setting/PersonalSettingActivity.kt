/*
 * Personal settings screen. onCreate inflates the layout, stretches a header holder to the status
 * bar height, and gives each row a debounced click handler that opens another screen or runs an
 * action. The version line joins the version name, version code, environment name and resolved
 * country code. It is built in onCreate and rebuilt on every onResume. A report is sent with "0"
 * on creation and with "1" after back is pressed. The environment-switch and debug-tools rows are
 * shown in every case.
 */
package sg.dalvadex.live.personal.third.setting

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.yy.iheima.util.EnvUtil

import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.AppLog2
import sg.cymeza.voicechat.ActionInvoker2
import sg.cymeza.voicechat.BackClickListener2
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.DialogActionFunction2
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DispatchFunction03
import sg.cymeza.voicechat.LazyScreenFactory
import sg.cymeza.voicechat.SwitchActionLambda
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.setting.BlacklistManagerActivity
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

class PersonalSettingActivity : CompatBaseActivity<Any>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate; updateVersionText reads it, so it must not be called before onCreate.
     */
    lateinit var binding: PersonalSettingBinding

    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    override fun isIMQuickFragmentActivityAlt(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalSettingBinding.inflate(AppLog2.layoutInflater(this))
        // The layout must be attached before the holder height and click listeners below are set
        // on its views.
        setContentView(binding.root)

        // 设置标题延伸高度
        ViewUtils2.setViewHeight(DimenUtils.getWindowStatusBarHeight(window), binding.holder)
        binding.userSettingBack.setDebouncedClickListener(BackClickListener2(this, 5))
        // This is the only row that builds its Intent inline; the other rows pass prebuilt
        // listener objects.
        binding.commonSettingItemBlacklist.setDebouncedClickListener {
            startActivity(Intent(this, BlacklistManagerActivity::class.java))
        }
        binding.commonSettingTitlePrivacy.setDebouncedClickListener(DispatchFunction03(this, 5))
        binding.commonSettingItemAboutUs.setDebouncedClickListener(DialogActionFunction2(this, 7))
        binding.commonSettingItemAccountManager.setDebouncedClickListener(SwitchActionLambda(this, 6))

        binding.commonSettingItemLogOut.setDebouncedClickListener(LazyScreenFactory(this, 5))
        binding.commonSettingItemSwitchEnv.visibility = View.VISIBLE
        binding.commonSettingItemDebugTools.visibility = View.VISIBLE
        // Debouncing applies to the lambda, so rapid taps run invoke at most once per debounce
        // window.
        binding.commonSettingItemSwitchEnv.setDebouncedClickListener { ActionInvoker2(this, 4).invoke() }
        binding.commonSettingItemDebugTools.setDebouncedClickListener { openDebugTools() }
        updateVersionText()
        SettingBtnClickReporter.report("0")

    }

    /** The debug tools page is not in every build, so it is looked up by name and skipped when absent. */
    private fun openDebugTools() {
        try {
            startActivity(Intent(this, Class.forName("sg.dalvadex.live.debugtool.setting.view.DebugToolsSettingActivity")))
        } catch (e: ClassNotFoundException) {
            // Only a warning is logged; the user sees no message and stays on this screen.
            AppLog.warn("PersonalSettingActivity", "debug tools page not in this build")
        }
    }

    /**
     * Parts are joined with spaces after a "name-code" pair, for example name 1.2 and code 12
     * start the text with "1.2-12 " before the environment and country.
     */
    fun updateVersionText() {
        binding.commonSettingVersion.visibility = View.VISIBLE
        binding.commonSettingVersion.text = "${AppInfo2.getVersionName()}-${AppInfo2.getVersionCode()} ${
            EnvUtil.getEnvName()
        } ${
            CountryCodeUtil.resolveCountryCode(this, true)
        }"
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here means values changed while another screen was in front appear on return.
        updateVersionText()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sent after super, so it runs even once the default back handling has begun finishing the
        // activity.
        SettingBtnClickReporter.report("1")
    }

}
