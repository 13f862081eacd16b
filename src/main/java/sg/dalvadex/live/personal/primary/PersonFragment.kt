package sg.dalvadex.live.personal.primary

import android.os.Bundle
import android.os.Parcelable
import com.yy.iheima.tab.LazyLoaderFragment
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.PersonalViewModel
import sg.cymeza.voicechat.PersonFragmentBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.emitValue
import sg.cymeza.voicechat.getWindowStatusBarHeight
import sg.dalvadex.live.personal.primary.components.PersonStatusComponent
import sg.dalvadex.live.personal.primary.components.PersonTopComponent
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.personal.primary.components.PersonalUserInfoComponent

class PersonFragment : LazyLoaderFragment(), PersonalLaunchProvider {

    // Returns the uid of the signed-in user
    override fun getViewCount(): Int {
        return UserInfoHelper.safeInfo.getUidOrZero()
    }

    // Main view container for all personal profile UI elements
    lateinit var binding: PersonFragmentBinding

    // Flag to determine if this is the current user's own profile
    var isSelfProfile = false

    // Launch parameters containing user info and entry context
    private lateinit var launchData: PersonalLaunch

    override fun getLaunch(): PersonalLaunch = launchData

    override fun getPersonalInfo(): PersonFragmentBinding {
        return binding
    }

    override fun isLaunched(): Boolean {
        // Launch is lateinit, so this throws until onInitContent assigns it. isSelfProfile is only
        // as current as the last refreshSelfState call.
        return launchData.enterFrom == 12 || isSelfProfile
    }

    override fun dispatchPendingResult() {
        super.dispatchPendingResult()
        // The self flag is recomputed and emitted before the resume signal, so observers of
        // resumeSignal read an up-to-date selfFlag.
        refreshSelfState()
        viewModel.resumeSignal.emitValue(true)
    }

    // Initializes the fragment UI and adjusts layout for status bar & theme
    override fun onInitContent(savedInstanceState: Bundle?) {
        val binding = PersonFragmentBinding.inflate(inflater, mContainer, false)
        this.binding = binding
        setContentView(binding.root)
        // Falls back to 40dp when the fragment has no activity.
        val statusBarHeight = activity?.let { it.window.getWindowStatusBarHeight() } ?: 40.dpToPx()
        val statusBarPx = statusBarHeight.toInt()
        ViewUtils2.setViewHeight(statusBarPx, binding.statusBarHolder)
        val bottomSpaceHeight = 260.dpToPx()
        ViewUtils2.setViewHeight(bottomSpaceHeight, binding.bottomSpace)
        // The cast throws ClassCastException if pickByTheme returns anything other than a Number.
        val resId = ThemeUtils.pickByTheme(R.drawable.f2, R.drawable.f3) as Number
        binding.backgroundView.setBackgroundResource(resId.toInt())
        val activity = activity
        // The key is the activity's intent key. Launch must be set before refreshSelfState and the
        // components, since all of them read it.
        // The me tab's activity holds a PersonalLaunch under the key; the personal page's activity
        // holds the PersonalNewLaunch it was started with, which carries the same user and entry.
        val launchExtra = activity?.intent?.getParcelableExtra<Parcelable>(PERSONAL_LAUNCH)
        val launchData = if (launchExtra is PersonalNewLaunch) {
            launchExtra.userInfoStruct?.let { PersonalLaunch(it, launchExtra.enterFrom) }
        } else {
            launchExtra as PersonalLaunch?
        }
        if (launchData != null) {
            this.launchData = launchData
            refreshSelfState()
            PersonalUserInfoComponent(this, this).register()
            PersonalFunctionComponent(this, this).register()
            PersonalRelationComponent(this, this).register()
            PersonTopComponent(this, this).register()
            PersonStatusComponent(this, this).register()
        } else {
            YYLog.error("PersonFragment", "onCreateView not enough data")
            // Missing launch data is fatal, because every component depends on launch.
            throw IllegalArgumentException("onCreateView not enough data")
        }
    }

    // Update view model with visibility state changes
    override fun onVisibilityChanged(status: TabVisible) {
        viewModel.visibilityFlag.emitValue(status.isFullyVisible())
    }

    /**
     * This is scoped to the activity's ViewModelStore, so all fragments and components under that
     * activity share one instance.
     */
    private val viewModel: PersonalViewModel by AppHelpers.createViewModel(
        this,
        viewModelClass = PersonalViewModel::class,
        storeProducer = { this.requireActivity().viewModelStore },
        factoryProducer = { this.requireActivity().defaultViewModelProviderFactory }
    )

    // Refresh the self profile state based on current user ID comparison
    fun refreshSelfState() {
        val currentUid = UserInfoHelper.safeInfo.getUidOrZero()
        // Only an exact uid match marks the profile as one's own.
        isSelfProfile = currentUid == launchData.userInfoStruct.uid
        viewModel.selfFlag.emitValue(isSelfProfile)
    }

    companion object {
        private const val PERSONAL_LAUNCH = "key_personal_act_user"
    }

}
