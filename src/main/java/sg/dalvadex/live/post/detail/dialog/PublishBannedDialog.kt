/*
 * Shows a bottom dialog that tells the user publishing is banned, with an optional title, HTML
 * content, appeal button, ban and unban times and a link to the community standards page.
 * newInstance packs every value into the fragment arguments, which are the dialog's only input.
 * insertWholeViewInstead inflates the layout, checks each required child and builds the binding.
 * init then runs initView, which reads the arguments back, sets text, visibility and click
 * handlers, and reports events through PunishmentReport. initView uses binding, so
 * insertWholeViewInstead must have run before it.
 */
package sg.dalvadex.live.post.detail.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.UrlConfigProxy
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.isNotEmptyString
import sg.cymeza.voicechat.post.R
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.post.report.PunishmentReport
import sg.dalvadex.live.post.widget.FontWeightTextView

/**
 * Apart from binding, the dialog keeps no fields: every displayed or reported value is read again
 * from arguments, with "" as the fallback.
 */
class PublishBannedDialog : CommonBaseBottomDialog() {

    /**
     * Assigned only at the end of insertWholeViewInstead once all ten views are found; any read
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PublishBannedDialogBinding

    companion object {
        /** The confirm (close) button: reports "2" and closes the dialog. */
        @JvmStatic
        fun onCloseClicked(dialog: PublishBannedDialog) {
            // The enter-from and ban-type values are worked out from the arguments at click time,
            // before the dismiss.
            PunishmentReport.report("2", dialog.valueEnterFrom(), dialog.valueBanType())
            dialog.dismiss()
        }


        /**
         * Bundle keys are private, so only newInstance writes them and only this class reads them.
         */
        private const val KEY_TITLE = "key_title"
        private const val KEY_CONTENT = "key_content"
        private const val KEY_IS_HTML_CONTENT = "key_is_html_content"
        private const val KEY_BTN_APPEAL = "key_btn_appeal"
        private const val KEY_BTN_CONFIRM = "key_btn_confirm"
        private const val KEY_APPEAL_URL = "key_appeal_url"
        private const val KEY_DIALOG_FROM = "key_dialog_from"
        private const val KEY_BAN_TYPE = "key_ban_type"
        private const val KEY_APPEAL_STATUS = "key_appeal_status"
        private const val KEY_BAN_TIME = "key_ban_time"
        private const val KEY_UNBAN_TIME = "key_unban_time"
        /**
         * Fragment tag that show passes to the manager.
         */
        const val TAG = "PublishBannedDialog"

        fun newInstance(
            title: String?,
            content: String?,
            betAppealText: String?,
            btnStrConfirm: String,
            appealUrl: String?,
            dialogFrom: String?,
            banType: String?,
            appealStatus: String?,
            unbanTime: String?
        ): PublishBannedDialog {
            // The Bundle is set as arguments inside apply, so initView can read it back by the
            // same keys.
            return PublishBannedDialog().apply {
                val bundle = Bundle()
                bundle.putString(KEY_TITLE, title)
                bundle.putString(KEY_CONTENT, content)
                bundle.putString(KEY_BTN_APPEAL, betAppealText)
                bundle.putString(KEY_BTN_CONFIRM, btnStrConfirm)
                bundle.putString(KEY_APPEAL_URL, appealUrl)
                // Always true here, so initView always passes the content through Html.fromHtml.
                bundle.putBoolean(KEY_IS_HTML_CONTENT, true)
                bundle.putString(KEY_DIALOG_FROM, dialogFrom)
                bundle.putString(KEY_BAN_TYPE, banType)
                bundle.putString(KEY_APPEAL_STATUS, appealStatus)
                // Ban time is stored as null. initView reads it as "", so both ban duration views
                // are set to GONE.
                bundle.putString(KEY_BAN_TIME, null)
                bundle.putString(KEY_UNBAN_TIME, unbanTime)
                arguments = bundle
            }
        }
    }

    /**
     * Builds a route from EncoderUtils.createWebProcessRoute and adds the url, the title and two
     * boolean extras before navigating. canBeChanged defaults to true and goes into
     * "extra_title_from_web".
     */
    private fun gotoWebPage(url: String, title: String, canBeChanged: Boolean = true) {
        val postcard =
            EncoderUtils.createWebProcessRoute()
        postcard.putStringExtra("url", url)
        postcard.putStringExtra(
            "title",
            title
        )
        postcard.putBooleanExtra("extra_title_from_web", canBeChanged)
        postcard.putBooleanExtra("directly_finish_when_back_pressed", true)
        postcard.navigate()
    }

    /**
     * Each read falls back to "" when the arguments or the key are missing. An absent value hides
     * its view instead of setting null text.
     */
    private fun initView() {
        //header
        val title = arguments?.getString(KEY_TITLE) ?: ""
        binding.tvTitle.apply {
            visibility = if (isNotEmptyString(title)) View.VISIBLE else View.GONE
            text = title
        }

        //content
        val content = arguments?.getString(KEY_CONTENT) ?: ""
        // getBoolean returns false for a missing key, so the elvis fallback is reached only when
        // arguments is null.
        val isHtmlContent = arguments?.getBoolean(KEY_IS_HTML_CONTENT) ?: false
        binding.tvContent.apply {
            visibility = if (isNotEmptyString(content)) View.VISIBLE else View.GONE
            text = if (isHtmlContent) Html.fromHtml(content) else content
        }

        //appeal btn
        val appealText = arguments?.getString(KEY_BTN_APPEAL) ?: ""
        val btnAppeal = binding.btnAppeal.apply {
            setText(appealText)
        }
        //confirm btn
        val confirmText = arguments?.getString(KEY_BTN_CONFIRM) ?: ""
        binding.btnConfirm.apply {
            text = confirmText
        }

        //gone when no appeal text or url
        val appealStatus = arguments?.getString(KEY_APPEAL_STATUS) ?: ""
        val appealUrl = arguments?.getString(KEY_APPEAL_URL) ?: ""
        // Both parts are needed. For example, appeal text "Appeal" with an empty url gives
        // showAppeal false, and the button is GONE.
        val showAppeal = isNotEmptyString(appealText) && isNotEmptyString(appealUrl)
        btnAppeal.visibility = if (showAppeal) View.VISIBLE else View.GONE

        val banTime = arguments?.getString(KEY_BAN_TIME) ?: ""
        binding.tvBanDurationLabel.apply {
            visibility = if (isNotEmptyString(banTime)) View.VISIBLE else View.GONE
        }

        // The label text is filled from the string resource with an empty format argument, and
        // only when a ban time exists. Otherwise both views keep their layout text and are GONE.
        binding.tvBanDuration.apply {
            visibility = if (isNotEmptyString(banTime)) View.VISIBLE else View.GONE
            if (isNotEmptyString(banTime)) {
                binding.tvBanDurationLabel.text = getString(sg.cymeza.voicechat.R.string.ja, "")
                this.text = banTime
            }
        }

        val unbanTime = arguments?.getString(KEY_UNBAN_TIME) ?: ""
        binding.tvUnbanDurationLabel.apply {
            visibility = if (isNotEmptyString(unbanTime)) View.VISIBLE else View.GONE
        }

        // Same pattern as the ban rows: the label and value show only when unbanTime is non-empty,
        // and the label gets its text from a resource formatted with "".
        binding.tvUnbanDuration.apply {
            visibility = if (isNotEmptyString(unbanTime)) View.VISIBLE else View.GONE
            if (isNotEmptyString(unbanTime)) {
                binding.tvUnbanDurationLabel.text = getString(sg.cymeza.voicechat.R.string.je, "")
                this.text = unbanTime
            }
        }

        // Code "5" is sent only when the appeal button is visible. Code "1" at the end of initView
        // is sent every time initView runs.
        if (showAppeal) {
            PunishmentReport.report("5", valueEnterFrom(), valueBanType())
        }
        // The listener is attached even when the button is hidden. A click opens appealUrl with an
        // empty title, dismisses the dialog, then reports "6" if appealStatus is "1" and "7" for
        // any other value, including "".
        binding.btnAppeal.setDebouncedClickListener {
            gotoWebPage(appealUrl, "")
            dismiss()
            PunishmentReport.report(if (appealStatus == "1") "6" else "7", valueEnterFrom(), valueBanType())
        }
        // The confirm button shares the companion helper, so it reports "2" and dismisses.
        binding.btnConfirm.setDebouncedClickListener { onCloseClicked(this) }
        // Opens the community standards url from UrlConfigProxy with a localized title, then
        // dismisses. No report is sent for this click.
        binding.btnConvention.setDebouncedClickListener {
            val url =
                UrlConfigProxy.delegate.getCommunityStandardsUrl()
            val title =
                try {
                    NewResourceUtils.getString(R.string.aph)
                } catch (_: Exception) {
                    ResourceUtils.getString(R.string.aph)
                }
            gotoWebPage(url, title)
            dismiss()
        }
        PunishmentReport.report("1", valueEnterFrom(), valueBanType())
    }

    /**
     * Always uses TAG, so callers only supply the FragmentManager.
     */
    override fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    override fun onStart() {
        super.onStart()
        // fails fast when the view was never bound
        binding
    }

    /**
     * Makes the outer container transparent, lets a touch outside cancel the dialog and makes the
     * whole view clickable before inflating the layout.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        //去掉背景界面显示(去掉外层的一个layout的背景色)
        dialogContainer?.setBackgroundColor(Color.TRANSPARENT)
        //设置点击界面外关闭
        setCanceledOnTouchOutside(true)
        //设置整个界面响应点击事件
        setWholeViewClickable(true)
        val view = inflater.inflate(R.layout.vx, container, false)
        // missingId always holds the id being checked. The first lookup that returns null drops
        // out of the nesting and reaches the throw with that id.
        var missingId = R.id.btn_appeal
        val btnAppeal = ViewBindingUtils.findChildViewById(R.id.btn_appeal, view) as UIDesignCommonButton?
        if (btnAppeal != null) {
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindingUtils.findChildViewById(R.id.btn_confirm, view) as ShapeTextView?
            if (btnConfirm != null) {
                missingId = R.id.btn_convention
                val btnConvention = ViewBindingUtils.findChildViewById(R.id.btn_convention, view) as TextView?
                if (btnConvention != null) {
                    missingId = R.id.layout_root
                    // layout_root is only checked for presence; it is not passed into the binding.
                    if ((ViewBindingUtils.findChildViewById(R.id.layout_root, view) as ShapeLinearLayout?) != null) {
                        missingId = R.id.tv_ban_duration
                        val tvBanDuration = ViewBindingUtils.findChildViewById(R.id.tv_ban_duration, view) as TextView?
                        if (tvBanDuration != null) {
                            missingId = R.id.tv_ban_duration_label
                            val tvBanDurationLabel =
                                ViewBindingUtils.findChildViewById(R.id.tv_ban_duration_label, view) as TextView?
                            if (tvBanDurationLabel != null) {
                                missingId = R.id.tv_content
                                val tvContent =
                                    ViewBindingUtils.findChildViewById(R.id.tv_content, view) as FontWeightTextView?
                                if (tvContent != null) {
                                    missingId = R.id.tv_title
                                    val tvTitle = ViewBindingUtils.findChildViewById(R.id.tv_title, view) as TextView?
                                    if (tvTitle != null) {
                                        missingId = R.id.tv_unban_duration
                                        val tvUnbanDuration =
                                            ViewBindingUtils.findChildViewById(R.id.tv_unban_duration, view) as TextView?
                                        if (tvUnbanDuration != null) {
                                            missingId = R.id.tv_unban_duration_label
                                            val tvUnbanDurationLabel =
                                                ViewBindingUtils.findChildViewById(R.id.tv_unban_duration_label, view) as TextView?
                                            if (tvUnbanDurationLabel != null) {
                                                // The inflated root itself must be a
                                                // ConstraintLayout, or this cast throws
                                                // ClassCastException.
                                                val root = view as ConstraintLayout
                                                binding = PublishBannedDialogBinding(
                                                    root, btnAppeal, btnConfirm, btnConvention, tvBanDuration,
                                                    tvBanDurationLabel, tvContent, tvTitle, tvUnbanDuration,
                                                    tvUnbanDurationLabel
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/name" form for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        // When the activity is invalid, initView is skipped: no text, listeners or reports are set
        // up, and the views keep their layout defaults.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        initView()
    }

    /**
     * Maps the stored ban type to the code sent with reports. For example, "4" gives "6", and
     * null, "", "1" or any unknown value give "2".
     */
    private fun valueBanType(): String {
        return when (arguments?.getString(KEY_BAN_TYPE) ?: "") {
            "2" -> "3"
            "3" -> "5"
            "4" -> "6"
            "5" -> "7"
            "6" -> "8"
            else -> "2"
        }
    }

    /**
     * Maps the stored dialog source the same way: "2" gives "5", "3" gives "6", and anything else,
     * including a missing value, gives "2".
     */
    private fun valueEnterFrom(): String {
        return when (arguments?.getString(KEY_DIALOG_FROM) ?: "") {
            "2" -> "5"
            "3" -> "6"
            else -> "2"
        }
    }
}
