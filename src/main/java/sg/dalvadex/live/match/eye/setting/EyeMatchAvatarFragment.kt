/*
 * Builds the eye match avatar screen: a title bar, a pager of decor pages with a horizontal tab
 * strip, a start button and an avatar view that shows the chosen parts. Two activity-scoped view
 * models feed it. The match settings model drives button visibility, the shown eye picture and
 * leaving the screen on a kick. The avatar model's three decor flows carry element ids, and each
 * is drawn only when selectedIndex matches that flow's tab. Every observer is registered in
 * onViewCreated before loadAvatar pushes the saved ids, so restored ids pass the same tab checks.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.setDebouncedClickListener
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AvatarPageListener
import sg.cymeza.voicechat.AvatarTitleAdapter
import sg.cymeza.voicechat.EyeMatchAvatarPageBinding
import sg.cymeza.voicechat.EyeMatchAvatarViewModel
import sg.cymeza.voicechat.EyeMatchDecorPagerAdapter
import sg.cymeza.voicechat.EyeMatchHelper
import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.LiveDataHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.EyeMatchAvatarInsetsListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SpacingItemDecoration4
import sg.cymeza.voicechat.TitleBarBinding
import sg.cymeza.voicechat.ViewExtensions

/**
 * eye match avatar page
 */
class EyeMatchAvatarFragment : CompatBaseFragment<AlbumTabPresenter>() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EyeMatchAvatarPageBinding

    /**
     * Both models are scoped to the host activity, so other fragments of that activity see the
     * same instances and values.
     */
    private val matchViewModel: EyeMatchSettingViewModel by activityViewModels()
    val avatarViewModel: EyeMatchAvatarViewModel by activityViewModels()

    /** 当前选中项下标 */
    var selectedIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EyeMatchAvatarPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 适配系统状态栏高度
        val titleBar = TitleBarBinding.bind(binding.layoutTitleBar)
        with(ViewExtensions) {
            // The ViewExtensions scope makes setSize callable here; the spacer gets null as its
            // first argument and the activity's status bar height as its height.
            titleBar.spaceStatusBar.setSize(null, ScreenUtils.getActivityStatusBarHeight(requireActivity()))
        }
        // initView
        titleBar.tvBarTitle.isVisible = true
        titleBar.tvBarTitle.text = getString(R.string.ahg)
        // Back is handed to the activity, so leaving this page follows the activity's own back
        // handling.
        setDebouncedClickListener(titleBar.ivBack) {
            requireActivity().onBackPressed()
        }
        setDebouncedClickListener(binding.tvUpdateEyes) {
            // show new eye view
            EyeMatchCountdownDialog().show(childFragmentManager)
        }
        setDebouncedClickListener(binding.btnStartMatch) {
            // start match
            EyeMatchReport.report("6")
            // With the safe call, nothing happens if the fragment is no longer attached when the
            // click arrives.
            activity?.finish()
        }
        binding.vpAvatarItems.run {
            adapter = EyeMatchDecorPagerAdapter(this@EyeMatchAvatarFragment)
        }
        binding.tabAvatarItems.run {
            // Horizontal and not reversed, so tab 0 sits at the start edge.
            layoutManager = LinearLayoutManager(this@EyeMatchAvatarFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AvatarTitleAdapter(this@EyeMatchAvatarFragment)
            addItemDecoration(
                SpacingItemDecoration4(ScreenUtils.dp2px(16f), ScreenUtils.dp2px(12f))
            )
        }
        binding.vpAvatarItems.registerOnPageChangeCallback(AvatarPageListener(this))
        // The insets listener is set only on API 35 or higher; on lower levels the root gets none
        // from this code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.setOnApplyWindowInsetsListener(EyeMatchAvatarInsetsListener(this))
        }
        // observer
        matchViewModel.matchStatus.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is EyeMatchInfo -> {
                    // A false or null switch changes nothing here, so buttons hidden earlier, for
                    // example by banInfo, stay hidden.
                    if (state.switchOnOff == true) {
                        binding.btnStartMatch.isVisible = true
                        binding.tvUpdateEyes.isVisible = true
                        // An empty or null eyeInfo jumps the pager to page 0 without animation and
                        // clears the eye element; otherwise the eye image is loaded into the
                        // avatar view.
                        if (state.eyeInfo.isNullOrEmpty()) {
                            binding.vpAvatarItems.setCurrentItem(0, false)
                            binding.avatarView.setEyeElement(null)
                        } else {
                            ImageLoaderHelper.load(binding.avatarView, state.eyeInfo, false)
                        }
                    }
                }
                is EyeUserInfo -> {
                    // The dialog is shown on the child fragment manager and the activity is
                    // finished right after.
                    if (state.kickedOutByBlack == true) {
                        EyeBanWarningDialog().show(childFragmentManager)
                        activity?.finish()
                    }
                }
            }
        })
        // Values are drawn only while the selected tab is 1, and then into R.id.fl_nose. On any other tab
        // the value is dropped without drawing.
        avatarViewModel.getDecorFlow(2).observe(viewLifecycleOwner) { resId ->
            val targetPage = selectedIndex
            val errorRes = R.id.fl_nose
            // selectedIndex is read when the value arrives, and this fragment does not redraw a
            // dropped value when the tab later changes.
            if (targetPage != 1) {
                return@observe
            }
            binding.avatarView.setElementDrawable(errorRes, resId)
        }
        // Drawn into R.id.fl_mouth only while the selected tab is 2. Other tabs ignore the value.
        avatarViewModel.getDecorFlow(3).observe(viewLifecycleOwner) { resId ->
            val tab = selectedIndex
            val tabError = R.id.fl_mouth
            if (tab != 2) {
                return@observe
            }
            binding.avatarView.setElementDrawable(tabError, resId)
        }
        // Drawn into R.id.fl_eye only while the selected tab is 0. Other tabs ignore the value.
        avatarViewModel.getDecorFlow(1).observe(viewLifecycleOwner) { resId ->
            val tabForward = selectedIndex
            val tabError = R.id.fl_eye
            if (tabForward != 0) {
                return@observe
            }
            binding.avatarView.setElementDrawable(tabError, resId)
        }
        // Only a non-empty banInfo hides the buttons. A later matchStatus with the switch on shows
        // them again, so the last observer to fire wins.
        matchViewModel.banInfo.observe(viewLifecycleOwner) { banInfo ->
            if (!banInfo.isNullOrEmpty()) {
                binding.btnStartMatch.isVisible = false
                binding.tvUpdateEyes.isVisible = false
            }
        }
        matchViewModel.eyePicFlow.observe(viewLifecycleOwner) { url ->
            ImageLoaderHelper.load(binding.avatarView, url, false)
            // The eye element is cleared after the picture load is started, so the loaded picture
            // is not covered by a decor element.
            binding.avatarView.setEyeElement(null) // 隐藏
        }
        loadAvatar()
        // report
        EyeMatchReport.report("3")
    }

    /**
     * restore the saved avatar element ids
     */
    private fun loadAvatar() {
        val params = EyeMatchHelper.getAvatarInfoArray()
        // With fewer than three saved entries no decor flow gets a value, and entries past index 2
        // are ignored.
        if (params.size < 3) {
            LogFacade.info(avatarViewModel.tag, "avatar info size error=${params.size}")
            return
        }
        // Indexes map in order to decor types 1, 2 and 3.
        val eyeId = params[0]
        // If selectedIndex is still 0 on delivery, only this value is drawn, into fl_eye; the
        // other two fail their tab checks.
        LiveDataHelper.emitValue(avatarViewModel.getDecorFlow(1), eyeId)
        val mouthId = params[1]
        LiveDataHelper.emitValue(avatarViewModel.getDecorFlow(2), mouthId)
        val noseId = params[2]
        LiveDataHelper.emitValue(avatarViewModel.getDecorFlow(3), noseId)
    }

    companion object {
        /**
         * Exposes DEFAULT_INDEX to Java as a static field rather than through a getter.
         */
        @JvmField
        val DEFAULT_INDEX = 0
    }

}
