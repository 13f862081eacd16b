/*
 * Gender page of the collection flow. Tapping a gender view writes "0" or "1" into the shared
 * sourceText. An observer on sourceText redraws both views from that value. For a visitor, the
 * first Next tap shows a confirmation dialog, whose buttons take over advancing. Later taps
 * advance directly. Non-visitors always advance directly and report an event when the page is
 * left.
 */
package sg.dalvadex.live.information.page

import sg.dalvadex.live.information.view.UserInfoGenderView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.cymeza.voicechat.AlertDialogView
import sg.cymeza.voicechat.ButtonDialogArea
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.GenderInfoAction
import sg.cymeza.voicechat.GenderInfoBinding
import sg.cymeza.voicechat.GenderSelectTask
import sg.cymeza.voicechat.LayoutAreaView
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.emitValue
import sg.cymeza.voicechat.reportPageEvent
import sg.cymeza.voicechat.toNewString
import sg.dalvadex.live.login.report.LoginPageReporter

/**
 * 用户信息收集页面
 * 性别选择
 */
class GenderInfoFragment : BaseUserInfoFragment() {

    companion object {
        const val REQUEST_CODE = 0

        /**
         * The type is fixed at "4", and the gender is derived from viewType: "1" becomes "2", and
         * any other value becomes "1".
         */
        fun reportGenderClick(action: String, viewType: String) {
            DialogShownReporter().also { reporter ->
                reporter.setAction(action)
                reporter.setType("4")
                val genderValue = if (viewType == "1") "2" else "1"
                reporter.reporter.putData("gender", genderValue)
            }.reportCommon()
        }
    }

    private val tag: String = "UserInfoCollectActivity_GenderInfoFragment"

    /**
     * Set once the visitor confirmation dialog has been shown, so the next Next tap skips it.
     * Nothing in this class resets it.
     */
    private var isConfirmShown: Boolean = false

    // 是否是访客
    private val isVisitorLazy = lazy {
        LoginStateManager.singleton.isVisitor
    }

    lateinit var viewBinding: GenderInfoBinding

    override fun getPageTag(): String {
        return tag
    }

    /**
     * Visitors cannot leave this page with the back key.
     */
    override fun isBackAllowed(): Boolean {
        return !isVisitorLazy.value
    }

    override fun handleBackPressed() {
        LogFacade.info(tag, "onBackPressed() ")
        activity?.let {
            viewModel.showPrePage()
        }
    }

    override fun onPageLeave() {
        if (isVisitorLazy.value) {
            // 访客登录，不触发
            return
        }
        // Only non-visitors on an attached fragment report the leave event.
        if (!isAdded) {
            return
        }
        val sourceType = viewModel.sourceType
        LoginPageReporter.reportPageEvent(true) {
            LoginPageReporter.report("16", "2", sourceType)
        }
    }

    override fun onClick(v: View?) {
        if (v == viewBinding.tvNext) {
            if (!isAdded) {
                return
            }
            val curActivity = activity
            val toNextPage = { viewModel.showNextPage() }
            // Advances at once unless this is a visitor's first tap.
            if (!isVisitorLazy.value || isConfirmShown) {
                toNextPage()
                return
            }
            if (curActivity != null) {
                // The plain cast requires the host to be a CompatBaseActivity.
                val baseActivity = curActivity as CompatBaseActivity<*>
                if (!baseActivity.isFinishingOrDestroyed()) {
                    val sourceType = viewModel.sourceType
                    val titleStr = R.string.ng.toNewString()
                    val contentStr = R.string.nh.toNewString()
                    // The dialog is built from three areas: a common header, the title and
                    // description, and two buttons. Button 1 hands toNextPage to GenderSelectTask,
                    // and button 2 uses GenderInfoAction.
                    val area1 = LayoutAreaView.CommonAreaBuilder().build(curActivity)
                    val area2 = AlertDialogView.AlertDialogBuilder().apply {
                        setTitle(titleStr!!)
                        setDescription(contentStr!!)
                    }.build(curActivity)
                    val area3 = ButtonDialogArea.ButtonDialogBuilder().apply {
                        addButton(
                            curActivity, 1, R.string.a8f.toNewString(),
                            GenderSelectTask(
                                toNextPage,
                                this@GenderInfoFragment,
                                sourceType
                            )
                        )
                        addButton(
                            curActivity, 2, R.string.nj.toNewString(),
                            GenderInfoAction(this@GenderInfoFragment, sourceType)
                        )
                    }.build(curActivity)
                    CommonCustomDialog.create(area1, area2, area3).apply {
                        setCanceledOnTouchOutside(true)
                        show(baseActivity.supportFragmentManager, "gender_confirm_dialog")
                    }
                    // Set right after show, so a dialog dismissed by an outside tap still lets the
                    // next Next tap advance.
                    isConfirmShown = true
                    // sourceType fills the viewType parameter, so a sourceType of "1" reports
                    // gender "2".
                    reportGenderClick("1", sourceType)
                }
            }
        } else if (v == viewBinding.viewFemale) {
            viewModel.sourceText.emitValue("0")
        } else if (v == viewBinding.viewMale) {
            viewModel.sourceText.emitValue("1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = GenderInfoBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvNext.setOnClickListener(this)
        viewBinding.viewFemale.setOnClickListener(this)
        viewBinding.viewMale.setOnClickListener(this)

        // Repeated equal values, such as tapping the same view twice, do not redraw. Any value
        // other than "1", including "0", selects the female view.
        viewModel.sourceText.distinctUntilChanged().observe(viewLifecycleOwner, Observer<String> {
            val isMale = it == "1"
            (viewBinding.viewFemale as UserInfoGenderView).updateSelected(!isMale)
            (viewBinding.viewMale as UserInfoGenderView).updateSelected(isMale)
        })
    }
}
