/*
 * A bottom-sheet tag picker. It lists viewModel.roomTags, marks the view model's selected indexes
 * in the adapter, and collects toggled tag values in selectedTags. On confirm it writes them back
 * through setSelectedTagIndexes. viewModel must be assigned before onCreateDialog runs, or no
 * adapter is created. On long screens the window is created unfocusable, and onStart copies the
 * activity's system UI visibility before making it focusable. onDismissCallback runs after every
 * dismissal.
 */
package sg.dalvadex.live.room.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.CompatDialogFragment
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.GlobalLayoutListener
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.RoomTagAdapter2
import sg.cymeza.voicechat.TagsPanelBinding
import sg.cymeza.voicechat.ViewBindingHelper
import sg.cymeza.voicechat.getDisplayMetrics2
import sg.cymeza.voicechat.getResources2
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout

class SelectRoomTagDialog : CompatDialogFragment() {
    var viewModel: RoomDetailViewModel? = null
    private var tagAdapter: RoomTagAdapter2? = null
    var binding: TagsPanelBinding? = null
    private var dialogHeight: Int = 0
    val logTag = "selectTagDialog"

    /**
     * Starts empty and is not seeded from selectedTagIndexes. It only changes through the tag
     * listener below.
     */
    val selectedTags = mutableSetOf<Int>()

    var onDismissCallback: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.g1)
        val view = LayoutInflater.from(activity).inflate(R.layout.jr, null, false)
        // Each required child is looked up in order, with missingId updated first, so the
        // exception names the first absent view. tv_description and tv_select_tags_title are only
        // checked and are not kept in the binding.
        var missingId = R.id.btn_confirm
        var panel: TagsPanelBinding? = null
        val confirmButton = ViewBindingHelper.findChildViewById(R.id.btn_confirm, view) as UIDesignCommonButton?
        if (confirmButton != null) {
            missingId = R.id.iv_cancel
            val cancelIcon = ViewBindingHelper.findChildViewById(R.id.iv_cancel, view) as ImageView?
            if (cancelIcon != null) {
                val root = view as ConstraintLayout
                missingId = R.id.sv_tags_container
                val tagsContainer = ViewBindingHelper.findChildViewById(R.id.sv_tags_container, view) as ScrollView?
                if (tagsContainer != null) {
                    missingId = R.id.tl_select_tag
                    val selectTagLayout = ViewBindingHelper.findChildViewById(R.id.tl_select_tag, view) as TagFlowLayout?
                    if (selectTagLayout != null) {
                        missingId = R.id.tv_description
                        if ((ViewBindingHelper.findChildViewById(R.id.tv_description, view) as TextView?) != null) {
                            missingId = R.id.tv_select_tags_title
                            if ((ViewBindingHelper.findChildViewById(R.id.tv_select_tags_title, view) as TextView?) != null) {
                                panel = TagsPanelBinding(root, confirmButton, cancelIcon, tagsContainer, selectTagLayout)
                            }
                        }
                    }
                }
            }
        }
        binding = panel ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        // Without an activity or viewModel, tagAdapter stays null and the tag layout gets a null
        // adapter.
        if (activity != null && viewModel != null) {
            tagAdapter = RoomTagAdapter2(LayoutInflater.from(activity), this, requireNotNull(viewModel).roomTags.value)
            val selected = requireNotNull(viewModel).selectedTagIndexes.value
            tagAdapter?.setSelectedTags(selected)
        }

        binding?.apply {
            scrollView.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
            tagLayout.adapter = tagAdapter
            tagLayout.changeListener = object : TagFlowLayout.TagChangeListener {
                // Each change flips membership of the tag value. For example, tag 3 changed twice
                // is added and then removed. A non-null tag that is not an Int fails the cast when
                // added.
                override fun onTagChanged(line: Int, selectedTotal: Int, tag: Any?, isChecked: Boolean) {
                    tag?.let {
                        if (selectedTags.contains(it)) {
                            selectedTags.remove(it)
                        } else {
                            selectedTags.add(it as Int)
                        }
                    }
                }
            }
            // Closes without writing anything back to the view model.
            imgSubTitle.setOnClickListener { dismissAllowingStateLoss() }
            btnLiveTag.setDebouncedClickListener {
                // The selection is written back only when tagsCount is above 0, and a null
                // viewModel counts as 0. The dialog closes either way.
                if (viewModel?.tagsCount ?: 0 > 0) {
                    viewModel?.setSelectedTagIndexes(selectedTags)
                }
                dismissAllowingStateLoss()
            }
        }

        dialog.apply {
            setContentView(requireNotNull(binding).root)
            setCanceledOnTouchOutside(true)

            // RTL uses the full display width. Otherwise R.dimen.ia is read from
            // NewResourceUtils.resources(), falling back to getResources2() if that throws.
            val windowWidthInPx: Int = if (ActivityUtils.isRtl(this@SelectRoomTagDialog.context)) {
                getDisplayMetrics2().widthPixels
            } else {
                try {
                    NewResourceUtils.resources().getDimensionPixelSize(R.dimen.ia)
                } catch (e: Exception) {
                    getResources2().getDimensionPixelSize(R.dimen.ia)
                }
            }
            // Inside the inline apply, this return leaves onCreateDialog and hands back the dialog
            // without any window settings.
            val window = window ?: return this
            val layoutParams = window.attributes
            // A dim of 0 leaves the content behind the sheet undimmed.
            layoutParams.dimAmount = 0.0F
            // dialogHeight is never changed from 0 within this class, so the height here is
            // WRAP_CONTENT.
            layoutParams.height = if (dialogHeight > 0) dialogHeight else WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.width = windowWidthInPx
            window.setBackgroundDrawableResource(R.color.a3g)
            window.setGravity(Gravity.BOTTOM)
            window.attributes = layoutParams
            window.setWindowAnimations(R.style.fq)

            // The window starts unfocusable on long screens. onStart clears the flag after syncing
            // system UI visibility.
            if (DeviceCpuInfo.isLongScreen()) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback()
    }

    override fun onStart() {
        // The copy and the flag clearing need a long screen, a dialog and an activity. In every
        // other case, only the default onStart runs.
        if (!DeviceCpuInfo.isLongScreen() || dialog == null || activity == null) {
            super.onStart()
            return
        }
        super.onStart()
        // The dialog's decor takes the activity's system UI visibility before the window is made
        // focusable again.
        requireNotNull(dialog).window?.decorView?.systemUiVisibility = requireNotNull(activity).window.decorView.systemUiVisibility
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
