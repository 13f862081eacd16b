/*
 * Hosts the multi-room theme picker as a bottom dialog, shows a save button when the theme view
 * model reports a modified theme, and saves or reverts when that button is clicked.
 * insertWholeViewInstead inflates the layout and fills binding, and init does its view setup only
 * when binding is set. Every way out goes through ToolViewModel: tryExit or a save click leads to
 * toolVM.exit, and the exitEvent observer dismisses the dialog. On dismiss, the theme preview held
 * by the session model is cleared.
 */
package sg.dalvadex.live.component.multiroomtheme

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.ixvalin.live.uidesign.dialog.base.keyboard.KeyboardStrategy
import sg.cymeza.voicechat.ButtonBarViewHolder
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomThemeSessionModel
import sg.cymeza.voicechat.MultiRoomThemeViewModel2
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ToolViewModel
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.argument
import sg.cymeza.voicechat.isInvalid
import sg.cymeza.voicechat.setThrottledClickListener
import sg.cymeza.voicechat.withBundle
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.pkd.ShapeConstraintLayout
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

class MultiRoomSettingsDialog : CommonBaseBottomDialog() {
    companion object {
        private const val TAG = "MultiRoomSettingsDialog"
        /**
         * Argument key for the page source; the one-argument showDialog stores an empty string
         * under it.
         */
        const val PARAM_MULTI_ROOM_PAGE_SOURCE = "PARAM_MULTI_ROOM_PAGE_SOURCE"

        /** Any exit event closes the dialog, whatever value it carries. */
        @JvmStatic
        fun onShouldDismiss(dialog: MultiRoomSettingsDialog, shouldDismiss: Boolean?) {
            // Called by the exitEvent observer set up in observeLiveData; dismissAllowingStateLoss
            // does not throw if the host state has already been saved.
            YYLog.debug(TAG, "onShouldDismiss() exitEvent:$shouldDismiss")
            dialog.dismissAllowingStateLoss()
        }

        /** The view-model store the dialog's activity-scoped view models come from. */
        @JvmStatic
        fun createLazyValue(dialog: MultiRoomSettingsDialog): Any? = dialog.requireActivity().viewModelStore

        @JvmStatic
        fun showDialog(manager: FragmentManager): MultiRoomSettingsDialog {
            return create(manager, "")
        }

        @JvmStatic
        fun showDialog(manager: FragmentManager, pageSource: String): MultiRoomSettingsDialog {
            return create(manager, pageSource)
        }

        /**
         * Stores pageSource in the arguments before show, so the argument delegate can read it
         * back; TAG doubles as the fragment tag.
         */
        fun create(manager: FragmentManager, pageSource: String): MultiRoomSettingsDialog {
            val dialog = MultiRoomSettingsDialog()
            val bundle = Bundle()
            bundle.putString(PARAM_MULTI_ROOM_PAGE_SOURCE, pageSource)
            dialog.arguments = bundle
            dialog.show(manager, TAG)
            return dialog
        }
    }

    /**
     * Root layout, save button and close button; stays null until insertWholeViewInstead runs, and
     * init and setupSaveBtn skip their work while it is null.
     */
    private var binding: ButtonBarViewHolder? = null

    /**
     * Activity-scoped, so any fragment of the same activity that asks for these types through
     * activityViewModels gets the same instances.
     */
    private val themeVM: MultiRoomThemeViewModel2 by activityViewModels()
    private val toolVM: ToolViewModel by activityViewModels()

    private var pageSource: String by argument("", PARAM_MULTI_ROOM_PAGE_SOURCE)

    override fun init() {
        // With an invalid host activity the dialog closes at once and nothing is wired.
        if (activity.isInvalid()) {
            dismissAllowingStateLoss()
            return
        }

        // Outside taps and the close button both go through tryExit rather than dismissing
        // directly.
        rootView?.setOnClickListener {
            tryExit()
        }

        binding?.let { holder ->
            holder.closeButton.setOnClickListener {
                tryExit()
            }
            val args = Bundle()
            // allowStateLoss keeps the commit from throwing after state is saved; the tag is what
            // reportSave later uses to find this fragment.
            childFragmentManager.commit(allowStateLoss = true) {
                val fragment = MultiRoomThemeFragment().apply {
                    arguments = bundleOf(
                        "lazy_load" to true
                    )
                    arguments?.putAll(args)
                }
                add(R.id.fragmentContainer, fragment, "MultiRoomThemeFragment")
            }
            setupSaveBtn()
        }
        // Registered outside the binding block, so exit events still dismiss the dialog when
        // binding is null.
        observeLiveData()
    }

    override var enableWholeViewLp: Boolean = true

    /**
     * Reads the theme id of the pager's current page, falling back to 0 when there is no adapter
     * or no id. Example: page 2 has id 5, so action is "74321" and the reported id is that of the
     * style stored under key 5, or "" if there is none.
     */
    private fun reportSave() {
        val themeFragment = childFragmentManager.findFragmentByTag("MultiRoomThemeFragment") as? MultiRoomThemeFragment
            ?: return

        val pagerAdapter = themeFragment.pagerAdapter
        val themeType = if (pagerAdapter != null) {
            val adapter = themeFragment.binding.viewPager.currentItem
            pagerAdapter.getThemeIdAt(adapter) ?: 0
        } else {
            0
        }

        val action = if (themeType == 0) {
            "74331"
        } else {
            "74321"
        }
        val style = themeVM.getSelectedElementMap2()[themeType]
        RoomDetailReporter.reportFuncBtn(action, style?.id?.toString() ?: "")
    }

    private fun setupSaveBtn() {
        val saveButton = binding?.actionButton ?: return

        // A 500 ms throttle drops repeated taps. Users who neither own nor manage the room get a
        // toast and a revert to the initial theme; others report and save. Both paths then call
        // toolVM.exit, which closes the dialog.
        saveButton.setThrottledClickListener(500L) {
            if (!RoomHelper.getSessionState().isMyRoom && !RoomHelper.getSessionState().isManager) {
                YYLog.info(TAG, "click save ignore, cause no permission")
                // Falls back to ResourceUtils if NewResourceUtils throws while looking up the
                // string.
                val text = try {
                    NewResourceUtils.getString(R.string.afx)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.afx)
                }
                ToastUtils.showToast(0, text)
                themeVM.revertToInit()
            } else {
                reportSave()
                themeVM.saveUsing()
            }
            toolVM.exit()
        }


        // Only a true value acts; null or false are ignored. A modified theme brings the button
        // in, and no modification hides it and cancels any running animation.
        themeVM.refreshEvent.observe(viewLifecycleOwner) { value ->
            val update = value == true
            YYLog.debug(TAG, "observeLiveData() updateShowSaveBtn:$update")
            if (update) {
                if (themeVM.hasModifyTheme2()) {
                    // Without this check, repeated refresh events would restart the slide-in on a
                    // button that is already shown.
                    if (saveButton.visibility != View.VISIBLE) {
                        showSaveAnim(saveButton)
                    }
                } else {
                    saveButton.clearAnimation()
                    saveButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the button in layout while hidden; the posted block runs after that pass and
     * slides the button up from 34 dp to 0 over 150 ms.
     */
    private fun showSaveAnim(view: View) {
        LogFacade.info(TAG, "showSaveAnim")
        view.visibility = View.INVISIBLE
        view.post {
            view.visibility = View.VISIBLE
            view.translationY = DimenUtils.dpToPx(34).toFloat()
            view.animate().translationY(0.0f).setDuration(150).start()
        }
    }

    private fun observeLiveData() {
        toolVM.exitEvent.observe(viewLifecycleOwner) { onShouldDismiss(this, it) }
    }

    /**
     * If anything observes stateEvent, it gets true and handles the exit itself; otherwise the
     * exit goes straight to ToolViewModel.
     */
    fun tryExit() {
        if (toolVM.stateEvent.hasObservers()) {
            LiveDataUtils.send(true, toolVM.stateEvent)
        } else {
            toolVM.exit()
        }
    }

    /**
     * Each required child is checked, and a missing one throws NullPointerException naming its
     * resource id. The root must be a ShapeConstraintLayout or the cast throws. The root is sized
     * MATCH_PARENT both ways.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val view = inflater.inflate(R.layout.cx, container, false)

        val btnSave = ViewBindingUtils.findChildViewById(R.id.btnSave, view) as UIDesignCommonButton?
        if (btnSave == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnSave))
        }
        val fragmentContainer = ViewBindingUtils.findChildViewById(R.id.fragmentContainer, view) as FrameLayout?
        if (fragmentContainer == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragmentContainer))
        }
        val ivClose = ViewBindingUtils.findChildViewById(R.id.iv_close, view) as ImageButton?
        if (ivClose == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        }
        val tvTitle = ViewBindingUtils.findChildViewById(R.id.tv_title, view) as TextView?
        if (tvTitle == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        }
        binding = ButtonBarViewHolder(view as ShapeConstraintLayout, btnSave, ivClose)
        view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return binding?.rootLayout
    }

    override var keyboardStrategy: KeyboardStrategy = KeyboardStrategy.ADJUST_NOTHING

    override val customDlgTag: String = TAG
    fun canShowExit(): Boolean {
        return false
    }

    /**
     * If no MultiRoomThemeSessionModel is found, no preview is cleared.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (SessionModelManager.findModel(MultiRoomThemeSessionModel::class.java) as? MultiRoomThemeSessionModel)?.clearPreview3(false)
    }
}
