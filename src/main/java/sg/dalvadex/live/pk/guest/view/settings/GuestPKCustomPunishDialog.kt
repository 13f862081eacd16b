/*
 * Bottom dialog where the guest types a custom punishment of at most 20 characters, then saves and
 * reports it before closing. insertWholeViewInstead inflates the layout and builds the binding,
 * and init then wires it up. A text watcher keeps the counter and the confirm view in step with
 * the input. The confirm click checks length and network, stores the text in
 * PkPrefKeys.customPunishment, reports a NoticeEvent and sends SELECT_PUNISHMENT_CHANGE to the
 * activity-scoped view model. The binding must exist before init, dismiss or the delayed keyboard
 * request run.
 */
package sg.dalvadex.live.pk.guest.view.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.CustomPunishBinding
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.EmptyTextWatcher
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.InputMethodUtils
import sg.cymeza.voicechat.KeyboardHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PkPrefKeys
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ServiceBindingChecker
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UiEvent
import sg.cymeza.voicechat.ViewBindingHelper
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pkd.ShapeConstraintLayout
import sg.dalvadex.live.widget.ListenerEditText

class GuestPKCustomPunishDialog : CommonBaseBottomDialog() {

    /**
     * Assigned only in insertWholeViewInstead, and every other member reads it, so any use before
     * the view is built throws.
     */
    private lateinit var binding: CustomPunishBinding

    /**
     * Taken from the hosting activity's view model store, so it is the same instance that
     * GuestPKPunishmentDialog obtains the same way.
     */
    private val guestPKVM: GuestPkViewModel by createViewModelLazy(GuestPkViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })


    /**
     * Called when the input becomes empty, so a blank punishment cannot be confirmed.
     */
    private fun disInputStatus() {
        binding.subtitleView.isClickable = false
        binding.subtitleView.isEnabled = false
    }

    /**
     * Called for any non-empty text, even text past the limit; such text is then rejected in the
     * confirm click handler.
     */
    private fun enableClickStatus() {
        binding.subtitleView.isClickable = true
        binding.subtitleView.isEnabled = true
        binding.subtitleView.setTextColor(ResourceHelper.getColor(R.color.i6))
    }

    /**
     * Hides the keyboard before dismissing so it does not stay open over the screen behind; this
     * needs binding to be set.
     */
    override fun dismiss() {
        KeyboardHelper.hideKeyboard(binding.inputView.context, binding.inputView)
        super.dismiss()
    }

    /**
     * Does the same keyboard hiding for the state-loss variant of dismiss.
     */
    override fun dismissAllowingStateLoss() {
        KeyboardHelper.hideKeyboard(binding.inputView.context, binding.inputView)
        super.dismissAllowingStateLoss()
    }

    override fun init() {
        // Builds the input background as a rectangle with 8dp corners filled with color yr.
        val background = GradientBackgroundConfig()
        background.shape = GradientDrawable.RECTANGLE
        background.solidColor = ResourceHelper.getColor(R.color.yr)
        background.setCornerRadius(DimenUtils.dpToPx(8))
        binding.inputView.background = background.createDrawable()
        // An empty saved value means no custom punishment yet, so only a hint is shown. Otherwise
        // the text is pre-filled: for example, an 11-character saved value shows "11/20" and
        // enables confirm.
        var punish = PkPrefKeys.customPunishment
        if (punish.isEmpty()) {
            // Uses ResourceUtils as a fallback when NewResourceUtils throws; the same pattern
            // appears for every string lookup here.
            binding.inputView.hint = try {
                NewResourceUtils.getString(R.string.a2p)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a2p)
            }
        } else {
            binding.inputView.setText(punish)
            binding.titleView.text = "${punish.length}/$MAX_INPUT_CHAR_COUNT"

            enableClickStatus()
        }
        binding.inputView.addTextChangedListener(object : EmptyTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, which disables confirm.
                val length = s?.length ?: 0
                if (length == 0) {
                    disInputStatus()
                } else {
                    enableClickStatus()
                    // Typing is not blocked past the limit. At 21 characters the counter turns
                    // color sc, and the toast appears again on each further edit while the text
                    // stays over 20.
                    if (length > MAX_INPUT_CHAR_COUNT) {
                        binding.titleView.setTextColor(ResourceHelper.getColor(R.color.sc))
                        val message = try {
                            NewResourceUtils.getString(R.string.a58)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.a58)
                        }
                        ToastUtils.showToast(0, message)
                    } else {
                        binding.titleView.setTextColor(ResourceHelper.getColor(R.color.p8))
                    }
                }
                // 更新输入字数
                val current = "$length/$MAX_INPUT_CHAR_COUNT"
                binding.titleView.text = current
            }
        })
        // When the field gains focus, the caret moves to the end, so pre-filled text is extended
        // rather than edited at its start.
        binding.inputView.setOnFocusChangeListener { _, b ->
            if (b) {
                val text = binding.inputView.text
                if (text != null) {
                    binding.inputView.setSelection(text.length)
                }
            }
        }
        binding.subtitleView.setOnClickListener {
            // The length is checked again here because the watcher only warns about long text and
            // does not stop it.
            if (binding.inputView.length() > MAX_INPUT_CHAR_COUNT) {
                val message = try {
                    NewResourceUtils.getString(R.string.a58)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a58)
                }
                ToastUtils.showToast(0, message)
                return@setOnClickListener
            }
            // If there is no network, nothing is saved or reported.
            if (!ServiceBindingChecker.isNetworkConnected()) {
                ToastUtils.showToastByResId(R.string.a03, 0)
                return@setOnClickListener
            }
            // Saved before reporting, so GuestPKPunishmentDialog reads the new text the next time
            // it builds its items.
            PkPrefKeys.customPunishment =
                binding.inputView.text.toString()

            // The event carries exactly the text that was just saved.
            var event = UiEvent.NoticeEvent(binding.inputView.text.toString())

            GuestPkHelper.reportGuestPkStatus(event)
            guestPKVM.sendEvent(GuestPkViewModel.SimpleEvent.SELECT_PUNISHMENT_CHANGE)
            dismiss()
        }

        // Tapping avatarView only closes the dialog and saves nothing.
        binding.avatarView.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Inflates custom_punish and builds the binding by hand. missingId is updated before each
     * lookup, so a failure names the first view that was not found. Two of the views are only
     * checked for presence and are not stored in the binding.
     */
    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Makes the whole view clickable and lets a touch outside the dialog cancel it.
        setWholeViewClickable(true)
        setCanceledOnTouchOutside(true)
        val root = inflater.inflate(sg.dalvadex.live.pk.guest.R.layout.custom_punish, container, false)
        // Look up the required views; the last id tried is reported when one is missing
        var missingId = 2013593639
        if (ViewBindingHelper.findChildViewById(2013593639, root) as FrameLayout? != null) {
            missingId = sg.dalvadex.live.pk.guest.R.id.avatarView
            val avatarView = ViewBindingHelper.findChildViewById(missingId, root) as ImageView?
            if (avatarView != null) {
                missingId = sg.dalvadex.live.pk.guest.R.id.input_view
                val inputView = ViewBindingHelper.findChildViewById(missingId, root) as ListenerEditText?
                if (inputView != null) {
                    missingId = sg.dalvadex.live.pk.guest.R.id.title_view
                    val titleView = ViewBindingHelper.findChildViewById(missingId, root) as TextView?
                    if (titleView != null) {
                        missingId = sg.dalvadex.live.pk.guest.R.id.subtitle_view
                        val subtitleView = ViewBindingHelper.findChildViewById(missingId, root) as TextView?
                        if (subtitleView != null) {
                            missingId = 2013593785
                            if (ViewBindingHelper.findChildViewById(2013593785, root) as TextView? != null) {
                                binding = CustomPunishBinding(
                                    root as ShapeConstraintLayout,
                                    avatarView,
                                    inputView,
                                    titleView,
                                    subtitleView
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the missing view into its resource name for the exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {

        private const val TAG = "GuestPKCustomDialog"

        /**
         * The single limit used by the counter text, the watcher's warning and the confirm check.
         */
        private const val MAX_INPUT_CHAR_COUNT = 20

        /**
         * Returns the dialog already registered under TAG in the activity's support fragment
         * manager, or a new one; a null activity always gets a new dialog.
         */
        @JvmStatic
        fun newInstance(activity: FragmentActivity?): GuestPKCustomPunishDialog {
            return activity.fromActivity()
        }

        /**
         * Does the same lookup directly on the given fragment manager.
         */
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager?): GuestPKCustomPunishDialog {
            return fragmentManager.fromManager()
        }

        private fun FragmentManager?.fromManager(): GuestPKCustomPunishDialog {
            // 尝试从 FragmentManager 中查找现有的实例
            val multiBoostPostDialog = this?.findFragmentByTag(TAG)
            return if (multiBoostPostDialog is GuestPKCustomPunishDialog) {
                // Logs only when an existing instance is reused.
                LogFacade.info(
                    "MultiRoomV2BoostTag",
                    "instance MultiBoostPostDialog"
                )
                multiBoostPostDialog
            } else {
                GuestPKCustomPunishDialog()
            }
        }

        private fun FragmentActivity?.fromActivity(): GuestPKCustomPunishDialog {
            // 尝试从 FragmentManager 中查找现有的实例
            val multiBoostPostDialog = this?.supportFragmentManager?.findFragmentByTag(TAG)
            return if (multiBoostPostDialog is GuestPKCustomPunishDialog) {
                LogFacade.info(
                    "MultiRoomV2BoostTag",
                    "instance MultiBoostPostDialog"
                )
                multiBoostPostDialog
            } else {
                GuestPKCustomPunishDialog()
            }
        }

    }

    /**
     * Asks for the keyboard every time the dialog starts, including when it becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        onShowKeyBoard()
    }

    private fun onShowKeyBoard() {
        // Posted on the main handler with a 400 ms delay; binding must still be valid when it
        // runs.
        MainHandler.postDelayed({
            InputMethodUtils.showSoftInput(activity, binding.inputView);
        }, 400);
    }

    private fun showKeyBord(){
        val imm = AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0);
    }
}
