/*
 * Shows an alert dialog whose content comes from a CommonAlertBuilder: a title, a description, an
 * optional toggleable condition row, an optional custom view and a stack of action buttons. The
 * builder is either passed in through initBuilder before init runs or created empty in init. Init
 * then fills the inflated layout and hides each section whose builder value is empty. A button
 * click may dismiss the dialog and then runs that button's action. Dismissal notifies the
 * builder's host and reports the condition row's selected state. When the builder is dismissable,
 * a saved flag makes a recreated instance dismiss itself in onCreate.
 */
package sg.ixvalin.live.uidesign.dialog.alert

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.ixvalin.live.uidesign.dialog.base.around.ButtonLinearLayout
import sg.cymeza.voicechat.Action3
import sg.cymeza.voicechat.AlertHost
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.isEmptyMap

class CommonAlertDialog : CommonBaseDialog() {

    companion object {
        const val TAG = "CommonAlertDialog"
        /**
         * Bundle key written in onSaveInstanceState and checked in onCreate.
         */
        private const val KEY_RECREATION_DISABLED = "recreation_disabled"

        /** The additional-condition row's click, for click handlers outside the dialog. */
        @JvmStatic
        fun onAdditionalSelectorClick(dialog: CommonAlertDialog, view: View?) {
            dialog.onAdditionalSelectorClick()
        }
    }

    /**
     * Supplied by initBuilder; init falls back to an empty builder only when none was given before
     * it runs.
     */
    private lateinit var dialogBuilder: CommonAlertBuilder

    /**
     * Kept as a field because its selected state is toggled on click and read back in onDismiss.
     */
    private var additionalSelector: ImageView? = null

    /**
     * Kept so onDestroyView can remove the button views added to it.
     */
    private var buttonLinearLayout: ButtonLinearLayout? = null

    // If dismiss the dialog after click action button
    var dismissAfterClick = true

    override fun init() {
        // Keeps a builder passed earlier through initBuilder instead of replacing it.
        if (!this::dialogBuilder.isInitialized) {
            dialogBuilder = CommonAlertBuilder()
        }

        val titleView: TextView? = wholeview?.findViewById(R.id.alert_dialog_title)
        val descView: TextView? = wholeview?.findViewById(R.id.alert_dialog_description)
        val additionalConditionView: View? = wholeview?.findViewById(R.id.alert_dialog_additional_condition)
        additionalSelector = wholeview?.findViewById(R.id.alert_dialog_additional_selector)
        val additionalDescriptionView: TextView? = wholeview?.findViewById(R.id.alert_dialog_additional_description)

        // TextUtils.isEmpty treats both null and empty text as empty, so either hides the title.
        if (TextUtils.isEmpty(dialogBuilder.title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.let {
                it.visibility = View.VISIBLE
                it.text = dialogBuilder.title
                it.setTextColor(dialogBuilder.titleColor)
            }
        }

        val cancelBtn = wholeview?.findViewById<ImageView>(R.id.alert_dialog_cancel_btn)
        cancelBtn?.let {
            // The close icon is only ever hidden here, never shown, so the layout's own visibility
            // applies otherwise; its click dismisses in either case.
            if (!dialogBuilder.isCancelBtnVisible()) {
                it.visibility = View.GONE
            }

            it.setOnClickListener {
                dismiss()
            }
        }

        if (TextUtils.isEmpty(dialogBuilder.description)) {
            descView?.visibility = View.GONE
        } else {
            descView?.let {
                it.visibility = View.VISIBLE
                it.text = dialogBuilder.description
                it.setTextColor(dialogBuilder.descriptionColor)
                it.gravity = dialogBuilder.descriptionGravity

                // hyperlink navigation
                it.setLinksClickable(true)
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // The condition row appears only when the builder gives a non-empty description, and its
        // selector starts from the builder's selected flag.
        if (TextUtils.isEmpty(dialogBuilder.addAdditionalConditionDescription())) {
            additionalConditionView?.visibility = View.GONE
        } else {
            additionalConditionView?.visibility = View.VISIBLE
            additionalDescriptionView?.text = dialogBuilder.addAdditionalConditionDescription()
            additionalSelector?.isSelected = dialogBuilder.addAdditionalConditionSelected()
            additionalConditionView?.setOnClickListener {
                onAdditionalSelectorClick()
            }
        }


        val customViewContainer = wholeview?.findViewById<FrameLayout>(R.id.customViewContainer)
        val customView = dialogBuilder.customView
        // A custom view from the builder goes into the container; with none, the container is
        // collapsed.
        customView?.let {
            customViewContainer?.visibility = View.VISIBLE
            customViewContainer?.addView(customView)
        } ?: customViewContainer?.let {
            it.visibility = View.GONE
        }

        // When not cancelable, the listener reports back presses as handled so they cannot close
        // the dialog, while other keys return false and pass through.
        if(dialogBuilder.cancelable.not()){
            //这里拦截返回键，让对话框不响应返回键
            dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        initButtonLinearLayout()
    }

    private fun onAdditionalSelectorClick() {
        additionalSelector!!.isSelected = additionalSelector!!.isSelected.not()
        if (additionalSelector != null) {
            dialogBuilder.addAdditionalConditionOnClickAction()
        }
    }

    /**
     * Initialize the buttons which used in the current dialog.
     *
     */
    private fun initButtonLinearLayout() {
        // Collects the button views so they reach the layout in one addViews call, in the map's
        // iteration order.
        val arr : ArrayList<View> = ArrayList()
        buttonLinearLayout = wholeview?.findViewById(R.id.alert_dialog_button_layout)
        // With no button actions the whole button area is hidden.
        if (isEmptyMap(dialogBuilder.buttonActions)) {
            buttonLinearLayout?.visibility = View.GONE
        } else {
            buttonLinearLayout?.visibility = View.VISIBLE
            // Set onClick listener for each button according to the builder.
            // Add width and add margin for each button.
            dialogBuilder.buttonActions.run {
                entries.iterator().forEach {
                    // Keeps a height already set on the button view, else uses 48dp; the width is
                    // always forced to MATCH_PARENT.
                    val height = it.key.layoutParams?.height ?: 48f.dpToPx()
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height
                    )

                    // Leaves an 8dp gap below each button.
                    layoutParams.bottomMargin = 8f.dpToPx()
                    it.key.layoutParams = layoutParams
                    // Each listener captures its own map entry, so onButtonClick runs the matching
                    // action.
                    it.key.setOnClickListener { view -> onButtonClick(view, it) }

                    arr.add(it.key)
                }
                buttonLinearLayout?.addViews(arr)
            }
        }
    }

    internal fun onButtonClick(it: View, button: Map.Entry<View, Action3?>) {
        // Dismissal comes before the action runs. A null action only dismisses, or does nothing
        // when dismissAfterClick is false.
        if (dismissAfterClick) {
            dismiss()
        }

        button.value?.execute()
    }

    fun initBuilder(builder: CommonAlertBuilder) {
        // Must be called before init runs, since init reads the builder to build the views.
        this.dialogBuilder = builder
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        return inflater.inflate(R.layout.ou, container, false)
    }

    override fun supportAdaptFoldDevice(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A dialog recreated from state saved while its builder was dismissable closes itself at
        // once rather than staying open.
        if ((savedInstanceState != null) && savedInstanceState.getBoolean(KEY_RECREATION_DISABLED)) {
            Log.d(TAG, "onCreate: Invoke auto dismiss when dialog recreated")
            dismiss()
        }
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView")
        // Removes the button views and the custom view so they can be added to a new parent if the
        // view is created again, since a View can have only one parent.
        buttonLinearLayout?.removeAllViews()
        wholeview?.findViewById<FrameLayout>(R.id.customViewContainer)?.removeAllViews()
        super.onDestroyView()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        Log.d(TAG, "onDismiss")
        super.onDismiss(dialogInterface)
        dialogBuilder?.run {
            // Notifies the builder's host, if it has one, that the alert has finished.
            host?.let(AlertHost::onComplete)
        }

        // Reports the condition row's final toggle state to the builder.
        if (additionalSelector != null) {
            dialogBuilder.addAdditionalConditionSelectedHandler(additionalSelector!!.isSelected)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Checked because the builder is set only by initBuilder or init, and neither may have run
        // yet.
        if (this::dialogBuilder.isInitialized) {
            if (dialogBuilder.dismissable) {
                outState.putBoolean(KEY_RECREATION_DISABLED, true)
            }
        }
    }

}
