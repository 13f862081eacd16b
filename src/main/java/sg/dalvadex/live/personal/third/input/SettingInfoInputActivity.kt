/*
 * Hosts one profile input fragment, chosen by the scene in a parcelable extra. onCreate inflates
 * the layout, sizes the spacer to the status bar height and tints the background for the theme. It
 * then reads the param, picks the bio fragment for scene 2 and the name fragment otherwise, passes
 * the same param on in the fragment's arguments and places that fragment in the container. If the
 * extra is absent, no fragment is added and the screen stays empty.
 */
package sg.dalvadex.live.personal.third.input

import android.os.Bundle
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LayoutSpacerHolder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewUtils2

class SettingInfoInputActivity : CompatBaseActivity<Any>() {

    private lateinit var binding: LayoutSpacerHolder

    override fun isIMQuickFragmentActivityAlt() = true

    override fun isIMQuickFragmentActivity() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_setting_info_input, null) as android.widget.LinearLayout
        binding = LayoutSpacerHolder(root, root.findViewById(R.id.spacer))

        val view = binding.root
        setContentView(view)

        // The spacer is given the status bar height so the content starts below it.
        ViewUtils2.setViewHeight(
            ScreenUtils.getWindowStatusBarHeight(window),  binding.spacer
        )

        binding.root.setBackgroundColor(
            ResourceHelper.getColor(
                if (ThemeUtils.IS_DARK) {
                    // The background color follows ThemeUtils.IS_DARK, read once when the screen
                    // is created.
                    R.color.ef
                } else {
                    R.color.f6
                }
            )
        )

        // The caller must use this key; the same key is reused for the fragment arguments below.
        profileInputParam = intent?.getParcelableExtra("key_start_profile_input_param")

        // Any scene other than 2 falls back to the name screen, so scene 1 and, for example, scene
        // 5 both give SettingNameInputFragment.
        profileInputParam?.let { param ->
            when (param.scene) {
                1 -> {
                    SettingNameInputFragment()
                }
                2 -> {
                    SettingBioInputFragment()
                }
                else -> {
                    SettingNameInputFragment()
                }
            }.apply {
                arguments = Bundle().apply {
                    putParcelable("key_start_profile_input_param", profileInputParam)
                }
            }
        }?.also { targetFragment ->
            with(supportFragmentManager.beginTransaction()) {
                replace(
                    R.id.fl_fragment_container,
                    targetFragment
                )
                // Allows a commit after the state has been saved; in that case the replacement can
                // be lost if the activity is later restored.
                commitAllowingStateLoss()
            }
        }
    }

    private var profileInputParam: ProfileInputParam? = null

}
