/*
 * Shows a bottom sheet that back presses and outside taps cannot close, where the user picks a
 * gender and saves it. Tapping an option writes "0" (male) or "1" (female) into the view model's
 * primaryState; observing that state updates both options and enables confirm. Confirm launches
 * updateUserInfo in the view model's scope with the user info from the arguments, and
 * secondaryState then decides between closing and an error toast.
 * LbsMatchNotifyManager.notifyActive is set true during init and false on dismiss, and opening and
 * submitting each send an event report.
 */
package sg.dalvadex.live.information.dialog

import sg.cymeza.voicechat.ViewExtensions.setDebouncedClickListener
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.GenderSelectBinding
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MatchActivityEventReporter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ObservableState
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.TraceLog
import sg.cymeza.voicechat.updateUserInfo
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.information.view.UserInfoGenderView
import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

class GenderSelectDialog : CommonBaseBottomDialog() {

    private lateinit var binding: GenderSelectBinding
    private val viewModel: ObservableState by AppHelpers.createViewModel(
        this,
        ObservableState::class,
        { this.viewModelStore },
        null
    )
    /**
     * Read lazily from the fragment arguments under KEY_USER_INFO; it is null when there are no
     * arguments or no entry, and is passed as is to updateUserInfo.
     */
    private val userInfo: UserInfoStruct? by lazy {
        arguments?.getParcelable<UserInfoStruct>(KEY_USER_INFO)
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // Nothing the user does outside the buttons closes the dialog; a successful save is what
        // dismisses it in this class.
        setCanceledOnTouchOutside(false)
        setWholeViewClickable(false)
        setCancelable(false)
        val rootView = inflater.inflate(R.layout.cj, container, false)
        // missingId is advanced before each lookup so the exception names the first absent view.
        // The title and description views must exist even though the binding keeps only the root,
        // confirm and the two options, and the root must be a ConstraintLayout.
        var missingId = R.id.btn_confirm
        val confirm = ViewBindingUtils.findChildViewById(R.id.btn_confirm, rootView) as UIDesignCommonButton?
        if (confirm != null) {
            missingId = R.id.tv_desc
            val descView = ViewBindingUtils.findChildViewById(R.id.tv_desc, rootView) as TextView?
            if (descView != null) {
                missingId = R.id.tv_title
                val titleView = ViewBindingUtils.findChildViewById(R.id.tv_title, rootView) as TextView?
                if (titleView != null) {
                    missingId = R.id.view_female
                    val femaleView = ViewBindingUtils.findChildViewById(R.id.view_female, rootView) as UserInfoGenderView?
                    if (femaleView != null) {
                        missingId = R.id.view_male
                        val maleView = ViewBindingUtils.findChildViewById(R.id.view_male, rootView) as UserInfoGenderView?
                        if (maleView != null) {
                            val generated = GenderSelectBinding(
                                rootView as ConstraintLayout,
                                confirm, femaleView, maleView
                            )
                            this.binding = generated
                            return generated.root
                        }
                    }
                }
            }
        }
        val missingViewId = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingViewId)
    }

    private fun initView() {
        binding.btnConfirm.setDebouncedClickListener {
            submitGenderSelection(this)
        }
        binding.viewMale.setDebouncedClickListener {
            checkClickFestal(this@GenderSelectDialog)
        }
        binding.viewFemale.setDebouncedClickListener {
            selectFemaleGender(this@GenderSelectDialog)
        }
    }

    private fun initData() {
        // Any value other than "0" or "1", null included, leaves both options unselected and
        // confirm disabled.
        viewModel.primaryState.observe(this) { gender ->
            GenderSelectDialog.updateGenderButtons(this, gender as String?)
        }
        // Only true counts as success; false or null shows the error toast and keeps the dialog
        // open for another try.
        viewModel.secondaryState.observe(this) { success ->
            handleSaveStatus(this, success == true)
        }
    }

    override fun init() {
        // With an invalid activity nothing is wired and notifyActive is left as it was, though
        // onDismiss still sets it to false.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        initView()
        initData()
        LbsMatchNotifyManager.notifyActive = true
        // Open report with action "1"; submitGender later sends action "2" with the same type.
        MatchActivityEventReporter().apply {
            setAction("1")
            setType("3")
            reportCommon()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogFacade.info("GenderSelectDialog", "onDismiss")
        LbsMatchNotifyManager.notifyActive = false
    }

    override fun show(manager: FragmentManager) {
        super.show(manager, "GenderSelectDialog")
    }

    companion object {
        const val TAG: String = "GenderSelectDialog"

        private const val KEY_USER_INFO: String = "user_info"

        /** Marks female ("1") as the chosen gender. */
        @JvmStatic
        fun selectFemaleGender(dialog: GenderSelectDialog) {
            LiveDataUtils.setValue(dialog.viewModel.primaryState, "1")
        }

        /** Marks male ("0") as the chosen gender (the male option's click). */
        @JvmStatic
        fun checkClickFestal(dialog: GenderSelectDialog): Any {
            LiveDataUtils.setValue(dialog.viewModel.primaryState, "0")
            return Unit
        }

        /** The confirm button: saves the chosen gender. */
        @JvmStatic
        fun submitGenderSelection(dialog: GenderSelectDialog): Any {
            submitGender(dialog)
            return Unit
        }

        /** Hands an observed value on to the dialog's observer function. */
        @JvmStatic
        fun forwardToObserver(observer: (Any) -> Unit, value: Any) {
            observer(value)
        }

        private fun updateGenderButtons(genderSelectDialog: GenderSelectDialog, gender: String?) {
            val binding = genderSelectDialog.binding
            binding.viewMale.updateSelected(gender == "0")
            binding.viewFemale.updateSelected(gender == "1")
            binding.btnConfirm.setButtonEnabled(gender == "0" || gender == "1")
        }

        private fun handleSaveStatus(genderSelectDialog: GenderSelectDialog, success: Boolean) {
            if (success) {
                genderSelectDialog.dismiss()
            } else {
                // Falls back to ResourceUtils when NewResourceUtils throws for this string.
                val errorMessage = try {
                    NewResourceUtils.getString(R.string.kh)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.kh)
                }
                ToastUtils.showToast(0, errorMessage)
            }
        }

        private fun submitGender(genderSelectDialog: GenderSelectDialog) {
            val viewModel = genderSelectDialog.viewModel
            val userInfo = genderSelectDialog.userInfo
            val fetchJob = viewModel.observer
            // An active previous job means a save is still running, so a repeated tap starts no
            // second job; the launched job is kept in viewModel.observer for this check.
            if (fetchJob != null && fetchJob.isActive) {
                TraceLog.info("GenderSelectViewModel", "updateUserInfo() fetchJob.isActive")
            } else {
                viewModel.observer = viewModel.getScope().launch {
                    updateUserInfo(viewModel, userInfo)
                }
            }
            // Sent on every confirm tap, even when the save was skipped above. Gender "0" maps to
            // "1" and "1" maps to "2"; any other value falls back to "1".
            MatchActivityEventReporter().apply {
                setAction("2")
                setType("3")
                val gender = genderSelectDialog.viewModel.primaryState.value as String?
                reporter.putData("gender", if (gender == "0") "1" else if (gender == "1") "2" else "1")
                reportCommon()
            }
        }
    }
}
