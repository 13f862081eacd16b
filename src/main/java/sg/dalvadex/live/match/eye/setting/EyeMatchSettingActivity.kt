/*
 * Hosts the pages of the eye-match setup and matching flow in one container. The shared
 * EyeMatchSettingViewModel emits states, and each PAGE state makes showPage swap in the capture,
 * avatar or matching fragment. Launcher builds the start intent with an optional mode extra and
 * maps a feature flag to a mode.
 */
package sg.dalvadex.live.match.eye.setting

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.pririza.mobile.edge2edge.Edge2EdgeCompat
import sg.cymeza.voicechat.observeWithDisposable
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.FeatureFlags2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.NavBarContrastHelper
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.applyNavigationBarColor

class EyeMatchSettingActivity : CompatBaseActivity<Any>() {

    val settingViewModel: EyeMatchSettingViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac)

        initViewModel()
    }

    private fun initViewModel() {
        LogFacade.info("eyeMatch-act", "initViewModel")
        // Attached before init(intent.extras), so a page state produced during init already has an
        // observer to reach showPage.
        settingViewModel.stateLive.observeWithDisposable(this) { state ->
            LogFacade.info("eyeMatch-act", "state: $state")
            // States of any other type are ignored by the activity.
            if (state.type == EyeMatchSettingViewModel.StateType.PAGE) {
                showPage(state.value, state.needAddToBackStack)
            }
        }
        settingViewModel.init(intent.extras)
        // Only on API level 35 and above: turns off edge-to-edge, makes the navigation bar
        // transparent and disables its contrast scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = window!!
            Edge2EdgeCompat.Disabler.disable(window)
            window.applyNavigationBarColor(Color.TRANSPARENT)
            NavBarContrastHelper.disableNavBarContrast(window)
        }
    }

    fun showPage(id: Int, needAddToBackStack: Boolean) {
        LogHelper3.log("show ", id, "eyeMatch-act")
        // Page ids 1, 2 and 3 map to capture, avatar and matching; any other id returns without a
        // transaction.
        val fragment = when (id) {
            1 -> EyeMatchCaptureFragment()
            2 -> EyeMatchAvatarFragment()
            3 -> EyeMatchMatchingFragment()
            else -> return
        }

        // Allows state loss only when state is already saved, so a late page change does not throw
        // IllegalStateException, though that transaction may not survive a restore.
        supportFragmentManager.commit(allowStateLoss = supportFragmentManager.isStateSaved) {
            replace(R.id.empty_container, fragment)
            // With a back-stack entry, Back returns to the page that was replaced.
            if (needAddToBackStack) {
                addToBackStack(null)
            }
        }
    }

    override fun isIMQuickFragmentActivity() = true

    object Launcher {
        fun start(activity: FragmentActivity, mode: Int) {
            val intent = Intent(activity, EyeMatchSettingActivity::class.java)
            // Mode 0 is never written, so the started activity sees no "mode" extra at all.
            if (mode != 0) intent.putExtra("mode", mode)
            activity.startActivity(intent)
        }

        fun readConfigMode(): Int {
            val value = FeatureFlags2.eyeMatchMode.toInt()
            // Only 3 and 4 pass through; any other flag value, such as 0 or 2, yields mode 1.
            return when (value) {
                3 -> 3
                4 -> 4
                else -> 1
            }
        }
    }
}
