/*
 * Shows a privacy screen with two setting rows, a back button and a status bar spacer. onCreate
 * inflates the layout and checks that the required views exist. It then builds the binding, sets
 * it as content, sizes the spacer, attaches debounced click handlers, and observes the view
 * model's configFlow. runPendingTasks launches a coroutine in the view model's scope for the
 * current uid, and keeps the handle in configState. Any earlier run is cancelled first, so
 * repeated calls do not stack.
 */
package sg.dalvadex.live.personal.fourth.privacy

import android.os.Bundle
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.ActivityClickAction
import sg.cymeza.voicechat.ViewModelLazy
import sg.cymeza.voicechat.AppViewModelProvider
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DispatchAction
import sg.cymeza.voicechat.DispatchFunction0
import sg.cymeza.voicechat.PrivacyConfigLoadBlock
import sg.cymeza.voicechat.PrivacySettingsBinding
import sg.cymeza.voicechat.PrivacyViewModel
import sg.cymeza.voicechat.ProfileStateObserver
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.UiUpdateLambda
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ViewModelStoreGetter
import sg.cymeza.voicechat.ViewUtils2

class PrivacyActivity : CompatBaseActivity<Any>() {

    override fun isIMQuickFragmentActivity(): Boolean = true

    override fun isIMQuickFragmentActivityAlt(): Boolean = true

    val viewModel: ViewModelLazy<PrivacyViewModel> = ViewModelLazy(
        PrivacyViewModel::class,
        ViewModelStoreGetter(this),
        AppViewModelProvider(this)
    )
    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PrivacySettingsBinding

    override fun runPendingTasks() {
        super.runPendingTasks()
        val model = viewModel.value
        // The uid is read on every call, so a later call uses whichever user is current at that
        // time.
        val uid = UserInfoHelper.instance.currentUid()
        // Cancel any running load before starting a new one.
        model.configState?.cancel(null)
        // The handle is stored so the next call can cancel this run.
        model.configState = CoroutineBuilders.launch(
            model.getScope(), null, null, PrivacyConfigLoadBlock(uid, model, null), 3
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false. The view is attached only by
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.ai, null, false)
        // The title and the bar are looked up only to check that they exist. The results are
        // discarded and are not put into the binding.
        ViewFinder.findChildViewById(R.id.activity_privacy_title, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.activity_privacy_title)
            )
        val holder = ViewFinder.findChildViewById(R.id.holder, view) as Space?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.holder)
            )
        val hideFans = ViewFinder.findChildViewById(R.id.privacy_hide_fans, view) as CommonPrivacySettingView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.privacy_hide_fans)
            )
        val hideFollowing = ViewFinder.findChildViewById(R.id.privacy_hide_following, view) as CommonPrivacySettingView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.privacy_hide_following)
            )
        val back = ViewFinder.findChildViewById(R.id.privacy_setting_back, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.privacy_setting_back)
            )
        ViewFinder.findChildViewById(R.id.privacy_setting_bar, view) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.privacy_setting_bar)
            )
        // Assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        binding = PrivacySettingsBinding(root, holder, hideFans, hideFollowing, back)
        setContentView(root)
        // Sets the holder spacer's height to the window's status bar height.
        ViewUtils2.setViewHeight(DimenUtils.getWindowStatusBarHeight(window), binding.holder)
        // Each row takes clicks as a whole, because CommonPrivacySettingView makes its inner
        // switch non-clickable.
        ViewClickHelper.setDebouncedClickListener(binding.privacyHideFollowing, DispatchAction(this, 2))
        ViewClickHelper.setDebouncedClickListener(binding.privacyHideFans, DispatchFunction0(this, 2))

        // Observed with the activity as owner, so changes to configFlow reach the UI through the
        // handler built from this.
        viewModel.value.configFlow.observe(this, ProfileStateObserver(UiUpdateLambda(this, 3), 2))

        ViewClickHelper.setDebouncedClickListener(binding.privacySettingBack, ActivityClickAction(this, 3))
    }
}
