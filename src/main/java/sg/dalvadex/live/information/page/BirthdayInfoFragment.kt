/*
 * Birthday page of the collection flow. The chosen date is held as text in the shared view model.
 * Tapping Next checks attachment, visitor state, the network and the connection, in that order. It
 * then either submits the user info or signals that the user is a minor. Outcomes come back
 * through submitEvent and pageEvent, whose observers finish the host or start a new collection
 * activity.
 */
package sg.dalvadex.live.information.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.cymeza.voicechat.ConnectionManager
import sg.cymeza.voicechat.LazySingleton
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.FragmentBirthdayInfoBinding
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UploadStatus
import sg.cymeza.voicechat.UserBirthdayHelper
import sg.cymeza.voicechat.UserInfoCollectViewModel
import sg.cymeza.voicechat.emitLater
import sg.cymeza.voicechat.launchSafely
import sg.cymeza.voicechat.reportPageEvent
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.information.UserInfoCollectActivity
import sg.dalvadex.live.information.dialog.BirthdayInfoDialog
import sg.dalvadex.live.login.report.LoginPageReporter

/**
 * 用户信息收集页面
 * 生日选择
 */
class BirthdayInfoFragment : BaseUserInfoFragment() {

    companion object {
        const val REQUEST_CODE = 0
    }

    private val tag: String = "UserInfoCollectActivity_BirthdayInfoFragment"

    override fun getPageTag(): String {
        return tag
    }

    private lateinit var viewBinding: FragmentBirthdayInfoBinding

    /**
     * Goes back only while the fragment is attached to an activity.
     */
    override fun handleBackPressed() {
        LogFacade.info(tag, "onBackPressed() ")
        activity?.let {
            viewModel.showPrePage()
        }
    }

    override fun onClick(v: View?) {
        // The date dialog starts from the view model's calendar and reports the picked text
        // through setDate.
        if (v == viewBinding.clBirthday) {
            val datePicker = BirthdayInfoDialog()
            datePicker.calendar = viewModel.calendar
            datePicker.selectedDateListener = ::setDate
            datePicker.show(childFragmentManager, "BirthdayInfoDialog")
        } else if (v == viewBinding.tvNext) {
            // Each guard below stops the submission. A visitor gets no submission at all: the host
            // activity is closed instead.
            if (!isAdded) {
                return
            }
            if (LoginStateManager.singleton.isVisitor) {
                LogFacade.error(tag, "check() current is visitor, need to finish page")
                infoActivity.finish()
                return
            }
            LoginPageReporter.reportPageEvent(true) {
                LoginPageReporter.report("17", "4", viewModel.sourceType)
            }
            val context: Context = infoActivity
            val networkErrorTip = context.getString(R.string.a0a)
            val linkErrorTip = context.getString(R.string.t2)
            // The network is checked before the connection, so with no network only the network
            // toast shows.
            if (!NetworkUtils3.isNetworkAvailable()) {
                ToastUtils.showToast(0, networkErrorTip)
                return
            }
            if (!ConnectionManager.isConnected()) {
                ToastUtils.showToast(0, linkErrorTip)
                return
            }
            val submitViewModel = viewModel
            val birthday = submitViewModel.titleText.value
            // A minor's birthday is not submitted. Emitting BirthdayIsMinor lets the submitEvent
            // observer open a new collection activity at page 3.
            if (UserBirthdayHelper.isMinor(UserBirthdayHelper.strToCalendar(birthday))) {
                emitLater(UploadStatus.BirthdayIsMinor, submitViewModel.submitEvent)
            } else {
                submitViewModel.scope.launchSafely {
                    submitViewModel.submitUserInfo()
                }
            }
            // The follow request runs after either branch above, whenever the checkbox is
            // selected, whether or not the info was submitted.
            if (viewBinding.ivCheckBox.isSelected) {
                // 订阅
                LazySingleton.singleton.followBro(viewModel.sourceType)
            }
        }
    }

    /**
     * Setting titleText enables Next through the observer in onViewCreated. A minor's date
     * triggers the same BirthdayIsMinor event as tapping Next, right when it is picked.
     */
    private fun setDate(dateText: String) {
        viewModel.titleText.value = dateText
        if (UserBirthdayHelper.isMinor(UserBirthdayHelper.strToCalendar(dateText))) {
            // 未成年
            emitLater(UploadStatus.BirthdayIsMinor, viewModel.submitEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentBirthdayInfoBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checkbox starts selected, so following is opt-out. Each debounced tap flips the
        // selection.
        viewBinding.ivCheckBox.isSelected = true
        viewBinding.ivCheckBox.setImageResource(R.drawable.a89)
        viewBinding.tvFollowTip.setTextColor(ResourceHelper.getColor(R.color.no))
        viewBinding.ivCheckBox.setDebouncedClickListener {
            viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected
            Unit
        }

        viewBinding.clBirthday.setOnClickListener(this)
        viewBinding.tvNext.setOnClickListener(this)

        LoginPageReporter.report("17", "3")

        viewModel.titleText.observe(viewLifecycleOwner) {
            // Next is enabled only for non-null, non-empty text: null or "" gives isSuccess null
            // or false, which disables it.
            val isSuccess = it?.isNotEmpty()
            viewBinding.tvNext.isEnabled = isSuccess == true
        }
        viewModel.pageEvent.observeEvent(viewLifecycleOwner) {
            // STATE_FINISH closes the host and STATE_TOP re-enables the birthday row. STATE_BOTTOM
            // clears the date, which in turn disables Next.
            if (it == UserInfoCollectViewModel.STATE_FINISH) {
                infoActivity.finish()
            } else if (it == UserInfoCollectViewModel.STATE_TOP) {
                viewBinding.clBirthday.isEnabled = true
            } else if (it == UserInfoCollectViewModel.STATE_BOTTOM) {
                viewModel.titleText.value = ""
            }
        }
        // A successful upload (resCode 0) closes the host. BirthdayIsMinor starts a new collection
        // activity at page 3 and leaves this one open.
        viewModel.submitEvent.observeEvent(viewLifecycleOwner) {
            // Any other status, including an upload with a non-zero or missing resCode, is ignored
            // here.
            if (it is UploadStatus.UploadInfo && it.result?.resCode == 0) {
                // 保存用户信息成功
                infoActivity.finish()
            } else if (it == UploadStatus.BirthdayIsMinor) {
                // 未成年
                UserInfoCollectActivity.newInstance(
                    requireActivity(),
                    targetPage = 3,
                    sourceType = viewModel.sourceType
                )
            }
        }
    }
}
