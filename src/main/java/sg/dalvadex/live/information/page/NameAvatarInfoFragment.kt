/*
 * Collects a display name of up to 16 characters and an avatar as one page of the user-info flow.
 * onCreateView looks up each required view in a fixed order, builds the NameAvatarBinding, and
 * throws with the resource name of the first view it cannot find. onViewCreated then wires the
 * click handlers, the length filter and the text watcher, plus observers that drive the counter
 * label, the next button and the avatar from the inherited viewModel and from uploadState on the
 * activity-scoped AvatarSelectViewModel. Picking an avatar is requested by posting
 * AvatarEvent.Select to that shared view model, and the next click and page leave are both
 * reported through LoginPageReporter.
 */
package sg.dalvadex.live.information.page

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.AppDispatchers
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.AvatarEvent
import sg.cymeza.voicechat.AvatarSelectViewModel
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.FragmentInvokeAction
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.FragmentViewModelUtils
import sg.cymeza.voicechat.GuardedClickListener
import sg.cymeza.voicechat.AvatarData
import sg.cymeza.voicechat.InputMethodUtils
import sg.cymeza.voicechat.LayoutWrapper
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NameAvatarBinding
import sg.cymeza.voicechat.NameAvatarTextWatcher
import sg.cymeza.voicechat.NetworkStateUtil
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.pkd.ShapeConstraintLayout

class NameAvatarInfoFragment : BaseUserInfoFragment() {

    /**
     * Assigned only in onCreateView, and only when every required view is found; reading it
     * earlier throws, which is why setUserVisibleHint checks isInitialized first.
     */
    lateinit var viewBinding: NameAvatarBinding

    val logTag = "UserInfoCollectActivity_NameAvatarInfoFragment"

    // Shared with the host activity
    val viewModel2: Lazy<AvatarSelectViewModel> = AppHelpers.createViewModel(
        fragment = this,
        viewModelClass = AvatarSelectViewModel::class,
        storeProducer = {
            FragmentViewModelUtils.getActivityViewModelStore(
                this,
                "requireActivity()",
                "requireActivity().viewModelStore"
            )
        },
        factoryProducer = { FragmentUtils.getViewModelFactory(this, "requireActivity()") }
    )

    override fun getPageTag(): String {
        return logTag
    }

    /**
     * Only logs; this method changes no state.
     */
    override fun handleBackPressed() {
        YYLog.info(logTag, "onBackPressed() ")
    }

    override fun onPageLeave() {
        // Runs in the fragment's lifecycle scope on the io dispatcher; the isAdded check skips the
        // report if the fragment is no longer added when the coroutine runs.
        CoroutineBuilders.launch(LifecycleScopes.of(this), AppDispatchers.io) {
            if (!isAdded) {
                return@launch
            }
            val username = viewModel.getUserName()
            val bio = viewModel.inputText.value
            reportPageEvent(PAGE_TYPE_LEAVE, username, bio)
        }
    }

    override fun onClick(view: View) {
        when (view) {
            viewBinding.tvNext -> {
                if (!isAdded) {
                    return
                }
                // reportPageEvent prefers this typed text and falls back to the view model's user
                // name only when the text is null or empty.
                val username = viewModel.getUserName()
                val bio = viewModel.inputText.value
                reportPageEvent(PAGE_TYPE_NEXT, username, bio)
                // The report is sent before navigating, so it carries this page's name and avatar.
                viewModel.showNextPage()
            }
            viewBinding.avatarLayout.root -> {
                LogFacade.info(logTag, "selectAvatar() start")
                // While the progress container is visible, taps are ignored so a second pick is
                // not requested; showAvatar hides the container again.
                if (viewBinding.avatarLayout.container.visibility == View.VISIBLE) {
                    LogFacade.warn(logTag, "selectAvatar() progress showing, return")
                    return
                }
                if (::viewBinding.isInitialized) {
                    InputMethodUtils.hideSoftInput(viewBinding.etName)
                }
                val defaultTips = requireContext().getString(R.string.a0a)
                // With no network, the a0a string is shown as a toast and nothing is posted.
                if (!NetworkStateUtil.isNetworkConnected()) {
                    ToastUtils.showToast(0, defaultTips)
                    return
                }
                // This only posts Select to the shared eventFlow; the picking itself is done by
                // whatever collects that flow.
                LiveDataUtils.post(AvatarEvent.Select, viewModel2.value.eventFlow)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.eq, container, false)
        // Id of the view checked last, reported when it is missing
        var missingId = R.id.clPinCode
        // Views are checked in a fixed order, and missingId is moved to the next id before each
        // lookup, so the id at the throw is the one not found. For example, if clPinCode and
        // etName exist but the include does not, the message names
        // race_info_avatar_layout_include. clPinCode, tvContent and tvTitle are checked only for
        // presence and are not kept in the binding.
        if (ViewFinder.findChildView(R.id.clPinCode, inflate) as ShapeConstraintLayout? != null) {
            missingId = R.id.etName
            val etName = ViewFinder.findChildView(R.id.etName, inflate) as EditText?
            if (etName != null) {
                missingId = R.id.race_info_avatar_layout_include
                val avatarInclude = ViewFinder.findChildView<View>(R.id.race_info_avatar_layout_include, inflate)
                if (avatarInclude != null) {
                    // Assumes the include root is a RelativeLayout; any other type throws
                    // ClassCastException rather than the missing-view exception.
                    val avatarLayout = avatarInclude as RelativeLayout
                    // Tracked separately because these ids live inside the include, and the name
                    // is resolved through the include's resources.
                    var missingAvatarId = R.id.hi_profile_headicon
                    val avatar = ViewFinder.findChildView(R.id.hi_profile_headicon, avatarInclude) as YYAvatar?
                    if (avatar != null) {
                        missingAvatarId = R.id.image_avatar
                        val imageAvatar = ViewFinder.findChildView(R.id.image_avatar, avatarInclude) as RelativeLayout?
                        if (imageAvatar != null) {
                            missingAvatarId = R.id.progress_bar
                            val progressBar =
                                ViewFinder.findChildView(R.id.progress_bar, avatarInclude) as MaterialProgressBar?
                            if (progressBar != null) {
                                // The avatar goes to indicator, the image frame to secondary and the
                                // progress bar to container.
                                val wrapper = LayoutWrapper(avatarLayout, avatar, imageAvatar, progressBar)
                                missingId = R.id.tvContent
                                if (ViewFinder.findChildView(R.id.tvContent, inflate) as TextView? != null) {
                                    missingId = R.id.tvLimit
                                    val tvLimit = ViewFinder.findChildView(R.id.tvLimit, inflate) as TextView?
                                    if (tvLimit != null) {
                                        missingId = R.id.tvNext
                                        val tvNext =
                                            ViewFinder.findChildView(R.id.tvNext, inflate) as UIDesignCommonButton?
                                        if (tvNext != null) {
                                            missingId = R.id.tvTitle
                                            if (ViewFinder.findChildView(R.id.tvTitle, inflate) as TextView? != null) {
                                                // Reached only when all ten lookups succeed.
                                                val root = inflate as ConstraintLayout
                                                viewBinding = NameAvatarBinding(root, etName, wrapper, tvLimit, tvNext)
                                                return root
                                            }
                                        }
                                    }
                                }
                                // A view of the fragment layout itself is missing
                                val resourceName = inflate.resources.getResourceName(missingId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                        }
                    }
                    // Reached when the avatar, image frame or progress bar inside the include is
                    // missing.
                    val resourceName = avatarInclude.resources.getResourceName(missingAvatarId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
        // Reached when clPinCode, etName or the include itself is missing.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextButton = viewBinding.tvNext
        // If NewResourceUtils throws for sb, the label comes from ResourceUtils instead.
        val nextText = try {
            NewResourceUtils.getString(R.string.sb)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.sb)
        }
        // The next button goes through GuardedClickListener, given the button, this fragment and
        // its label, while the avatar area calls onClick directly.
        nextButton.setOnClickListener(GuardedClickListener(nextButton, this, nextText))
        viewBinding.avatarLayout.root.setOnClickListener(this)
        // The cap matches the "/16" counter. Pasting 20 characters into an empty field keeps the
        // first 16, so the counter reads "16/16".
        val maxLengthFilter = InputFilter.LengthFilter(16)
        viewBinding.etName.filters = arrayOf<InputFilter>(maxLengthFilter)
        viewBinding.etName.addTextChangedListener(NameAvatarTextWatcher(this))
        val userInfoViewModel = viewModel
        // The limit label counts the typed name against the 16-char cap.
        userInfoViewModel.inputText.observe(viewLifecycleOwner) { text ->
            (viewBinding.tvLimit as TextView).text = "${text?.length ?: 0}/16"
        }
        // The next button follows canSubmit, and only when it actually changes value, not on
        // every repeated post.
        val canSubmit = LiveDataUtils.distinct(userInfoViewModel.canSubmit)
        // A null value counts as false, so the button stays disabled.
        canSubmit.observe(viewLifecycleOwner) { viewBinding.tvNext.isEnabled = it == true }
        // userInfoLiveData holds the chosen avatar and is shown whenever it changes. userInfo
        // results go through onAvatarResult, which either stores them here, triggering this
        // observer, or only shows them.
        userInfoViewModel.userInfoLiveData.observe(viewLifecycleOwner) { avatar -> showAvatar(avatar) }
        userInfoViewModel.userInfo.observe(viewLifecycleOwner) { avatar -> onAvatarResult(avatar) }
        // Each uploadState value is passed to a new FragmentInvokeAction built with this fragment
        // and 1.
        viewModel2.value.uploadState.observe(viewLifecycleOwner) { FragmentInvokeAction(this, 1).invoke(it) }
    }

    /** Reports this page's event (next click or leave) with the name shown and the name typed. */
    private fun reportPageEvent(pageType: String, username: String?, input: String?) {
        LoginPageReporter.reportPageEvent(true) {
            // Both levels are passed true; the event fields are filled inside the inner block.
            ReportHelper.report(LoginPageReporter, true) {
                action.setValue(ACTION_NAME_AVATAR)
                this.pageType.setValue(pageType)
                enterFrom.setValue(LoginPageReporter.ENTER_FROM_1)
                // For example, typed "Ann" is reported over a view-model name "Bob". When both are
                // null or empty, "" is sent.
                userName.setValue(if (input.isNullOrEmpty()) username.orEmpty() else input)
                // The URL of the chosen avatar, or "" when none is chosen.
                photo.setValue(viewModel.userInfoLiveData.value?.url.orEmpty())
            }
        }
    }

    /** Shows the chosen avatar; a null one leaves the avatar as it is. */
    private fun showAvatar(avatar: AvatarData?) {
        // Returns when either the avatar or its url is null.
        val url = avatar?.url ?: return
        LogFacade.info(logTag, "observeLiveData() avatar: $url")
        val avatarView = viewBinding.avatarLayout.indicator as YYAvatar
        avatarView.loadUrl(url)
        avatarView.visibility = View.VISIBLE
        // Hiding the container lets onClick accept avatar taps again.
        viewBinding.avatarLayout.container.visibility = View.GONE
    }

    /** An avatar result (upload done or a given avatar) becomes the chosen avatar unless one is already chosen. */
    private fun onAvatarResult(avatar: AvatarData?) {
        // Results without a URL are ignored.
        if (avatar == null || !avatar.hasUrl()) {
            return
        }
        // When no avatar with a URL is stored yet, the result is stored and the userInfoLiveData
        // observer shows it. Otherwise it is only displayed and the stored avatar is kept, so
        // reports still send the earlier URL as photo.
        if (viewModel.userInfoLiveData.value?.hasUrl() != true) {
            viewModel.userInfoLiveData.setValue(avatar)
        } else {
            showAvatar(avatar)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hides the keyboard when the page becomes invisible; the isInitialized check covers calls
        // that arrive before onCreateView has built the binding.
        if (!isVisibleToUser && ::viewBinding.isInitialized) {
            InputMethodUtils.hideSoftInput(viewBinding.etName)
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
        /** The name/avatar page in the login page reports (gender is 16, birthday 17). */
        const val ACTION_NAME_AVATAR = "15"
        /**
         * Sent as pageType by reportPageEvent: "2" from onPageLeave and "4" from the next click.
         */
        const val PAGE_TYPE_LEAVE = "2"
        const val PAGE_TYPE_NEXT = "4"
    }
}
