/*
 * Shows a bottom sheet where the user picks one or more pictures from an album list and submits
 * them with a report reason. The caller first passes the reason and album items to
 * initPictureList, which mirrors each album item as a PictureItem in the same order. init then
 * feeds those items to a horizontal list whose adapter reports toggles back to updateSelectItems.
 * updateSelectItems keeps selectItems in step with each item's selected flag and enables submit
 * only while something is selected. Submitting maps selected positions back to the album items and
 * hands their non-empty URLs to the listener, while cancelling makes onDismiss run resetCallback
 * instead.
 */
package sg.dalvadex.live.impeach

import android.content.DialogInterface
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AlbumItem
import sg.cymeza.voicechat.BindingViewHolder
import sg.cymeza.voicechat.ImpeachPictureToggleAction
import sg.cymeza.voicechat.ImpeachReportPictureBinding
import sg.cymeza.voicechat.ImpeachReportPictureItemBinding
import sg.cymeza.voicechat.ItemViewBinder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RtlUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.dalvadex.live.pkd.ShapeConstraintLayout

class ImpeachReportPictureDialog : CommonBaseBottomDialog() {
    /**
     * Set by insertWholeViewInstead, and used by init, updateSelectItems and the submit button, so
     * none of them may run before the view is inflated.
     */
    private lateinit var binding: ImpeachReportPictureBinding
    /**
     * Set only by the cancel button; a close by touching outside or by submitting does not set it,
     * so resetCallback is not run then.
     */
    private var hasClickReset = false
    private var onProfileSelectListener: ImpeachReportNewDialog.ReasonSubmitListener? = null
    /**
     * Built by initPictureList in the same order as sourcePictureList, so an index in one names
     * the matching entry in the other; while it is null, init shows an empty list.
     */
    private var pictureItems: List<PictureItem>? = null
    private var reasonData: ImpeachReasonData? = null
    /**
     * Run by onDismiss after a cancel-button close and then cleared, so it fires at most once.
     */
    var resetCallback: (() -> Unit)? = null
    private var sourcePictureList: List<AlbumItem>? = null
    /**
     * The items currently marked selected; whether it is empty decides if submit is enabled.
     */
    private val selectItems: MutableList<PictureItem> = ArrayList()

    companion object {
        const val TAG = "ImpeachReportPictureDialog"

        /** A picture item's selection changed (the picture adapter's callback). */
        @JvmStatic
        fun onItemSelected(dialog: ImpeachReportPictureDialog, item: PictureItem) = dialog.updateSelectItems(item)

        /** The cancel button: marks the reset so that onDismiss runs resetCallback, then closes. */
        @JvmStatic
        fun onResetClick(dialog: ImpeachReportPictureDialog) {
            // Set before dismiss so that it is already true when onDismiss checks it.
            dialog.hasClickReset = true
            dialog.dismiss()
        }

        /** The submit button: hands the report reason on to the listener and closes. */
        @JvmStatic
        fun submitImpeachReport(dialog: ImpeachReportPictureDialog) {
            // Collects the source pictures whose items are selected.
            val result = ArrayList<AlbumItem>()
            // Positions line up because initPictureList built pictureItems by mapping
            // sourcePictureList in order; getOrNull covers a source list shorter than the items.
            dialog.pictureItems?.forEachIndexed { index, item ->
                if (item.selected) {
                    val picture = dialog.sourcePictureList?.getOrNull(index)
                    if (picture != null) {
                        result.add(picture)
                    }
                }
            }
            LogFacade.info(TAG, "btnSave click result: $result")
            val data = dialog.reasonData
            if (data != null) {
                // URLs that are null or empty are dropped, so selected URLs "a", null and "b"
                // reach the listener as [a, b]; the listener is skipped entirely while reasonData
                // is null.
                dialog.onProfileSelectListener?.onReasonSubmit(data, result.mapNotNull { it.url?.takeIf { url -> url.isNotEmpty() } }.toMutableList())
            }
            // Dismisses whether or not the listener ran, and hasClickReset is not set here, so
            // resetCallback is not invoked.
            dialog.dismiss()
        }
    }

    fun setOnSelectListener(onSelectListener: ImpeachReportNewDialog.ReasonSubmitListener) {
        onProfileSelectListener = onSelectListener
    }

    /**
     * Called from the adapter after an item's selected flag changes, and reads that new flag.
     */
    private fun updateSelectItems(pictureItem: PictureItem) {
        if (pictureItem.selected) {
            // contains uses PictureItem.equals, which compares URL and flag, so a second selected
            // item with the same URL as one already stored is not added.
            if (!selectItems.contains(pictureItem)) {
                selectItems.add(pictureItem)
            }
        } else {
            // The stored entry is this same object, so the identity check in equals matches it
            // even though its flag has just changed.
            selectItems.remove(pictureItem)
        }
        // For example, selecting two pictures and clearing one leaves the button enabled; clearing
        // both disables it.
        binding.btnSubmit.setButtonEnabled(!selectItems.isEmpty())
    }

    /**
     * Needs binding from insertWholeViewInstead and pictureItems from initPictureList; if
     * initPictureList has not run, no list is submitted.
     */
    override fun init() {
        // Two pictures fit across after reserving 72dp: at 1080px wide and a density of 3, (1080 -
        // 216) / 2 = 432px per picture.
        val itemWidth = (ResourceUtils.getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(72)) / 2
        LogHelper.log("init itemWidth = ", itemWidth, TAG)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        val multiTypeListAdapter = MultiTypeListAdapter<Any>()
        // The adapter's click callback routes each toggle into updateSelectItems.
        multiTypeListAdapter.register(PictureItem::class.java, PictureAdapter(itemWidth) { updateSelectItems(it) })
        val list = pictureItems
        if (list != null) {
            multiTypeListAdapter.submitList(list)
        }
        recyclerView.adapter = multiTypeListAdapter
        recyclerView.addItemDecoration(SpacingItemDecoration())
        val list2 = pictureItems
        // With only a couple of pictures the list wraps its content and is centered.
        if (list2 == null || list2.size <= 2) {
            // A null list takes this path too; larger lists keep the layout's own width and
            // constraints.
            val layoutParams = binding.recyclerView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        val btnCancel = binding.btnCancel
        ViewClickHelper.setDebouncedClickListener(btnCancel) { onResetClick(this) }
        val btnSubmit = binding.btnSubmit
        ViewClickHelper.setDebouncedClickListener(btnSubmit) { submitImpeachReport(this) }
        // Starts disabled because selectItems is empty; only updateSelectItems enables it.
        binding.btnSubmit.setButtonEnabled(false)
    }

    /**
     * Must run before init, which reads pictureItems; a null url becomes an empty imageUrl, and
     * the original list is kept so submission can return the album items themselves.
     */
    fun initPictureList(reasonData: ImpeachReasonData, dataList: List<AlbumItem>) {
        val arrayList = dataList.map { PictureItem(it.url ?: "") }
        pictureItems = arrayList
        this.reasonData = reasonData
        sourcePictureList = dataList
        LogFacade.info(TAG, "initPictureList pictureItems: $arrayList")
    }

    /**
     * Builds the root view and binding by hand; i always holds the id being looked up, so the
     * exception names the first required view that is missing. tv_title must exist but is not kept
     * in the binding, and the root must be a ShapeConstraintLayout or the cast throws.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, group: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val viewInflate = inflater.inflate(R.layout.cm, group, false)
        var i = R.id.btn_cancel
        val uIDesignCommonButton = ViewBindingUtils.findChildViewById(R.id.btn_cancel, viewInflate) as UIDesignCommonButton?
        if (uIDesignCommonButton != null) {
            i = R.id.btn_submit
            val uIDesignCommonButton2 = ViewBindingUtils.findChildViewById(R.id.btn_submit, viewInflate) as UIDesignCommonButton?
            if (uIDesignCommonButton2 != null) {
                i = R.id.recycler_view
                val recyclerView = ViewBindingUtils.findChildViewById(R.id.recycler_view, viewInflate) as RecyclerView?
                if (recyclerView != null) {
                    i = R.id.tv_title
                    if ((ViewBindingUtils.findChildViewById(R.id.tv_title, viewInflate) as TextView?) != null) {
                        val shapeConstraintLayout = viewInflate as ShapeConstraintLayout
                        binding = ImpeachReportPictureBinding(shapeConstraintLayout, uIDesignCommonButton, uIDesignCommonButton2, recyclerView)
                        return shapeConstraintLayout
                    }
                }
            }
        }
        val resourceName = viewInflate.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs for every way the dialog closes; resetCallback fires only after the cancel button and
     * is cleared either way.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogFacade.info(TAG, "onDismiss")
        if (hasClickReset) {
            resetCallback?.invoke()
        }
        resetCallback = null
    }

    override val dlgTag: String?
        get() = TAG

    /**
     * Equality and hashCode include the mutable selected flag, so toggling it changes both; the
     * hash adds 1231 for true and 1237 for false, so the same URL hashes 6 apart between the two
     * states.
     */
    class PictureItem(val imageUrl: String) {
        var selected: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PictureItem) {
                return false
            }
            return imageUrl == other.imageUrl && selected == other.selected
        }

        override fun hashCode(): Int {
            return (imageUrl.hashCode() * 31) + (if (selected) 1231 else 1237)
        }

        override fun toString(): String {
            return "ImpeachPictureItem(imageUrl=" + imageUrl + ", isSelected=" + selected + ')'
        }
    }

    /**
     * itemWidth sets the image width of every created row; itemClick is the callback that init
     * binds to updateSelectItems.
     */
    class PictureAdapter(
        val itemWidth: Int,
        val itemClick: (PictureItem) -> Unit
    ) : ItemViewBinder<PictureItem, BindingViewHolder<ImpeachReportPictureItemBinding>>() {

        /**
         * Looks up btn_select and then image_view, with i tracking which id the exception reports
         * if one is missing.
         */
        override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder<ImpeachReportPictureItemBinding> {
            val viewInflate = inflater.inflate(R.layout.gb, parent, false)
            var i = R.id.btn_select
            val imageView = ViewBindingUtils.findChildViewById(R.id.btn_select, viewInflate) as ImageView?
            if (imageView != null) {
                i = R.id.image_view
                val yYNormalImageView = ViewBindingUtils.findChildViewById(R.id.image_view, viewInflate) as YYNormalImageView?
                if (yYNormalImageView != null) {
                    val impeachReportPictureItemBinding = ImpeachReportPictureItemBinding(viewInflate as ConstraintLayout, imageView, yYNormalImageView)
                    ViewUtils2.setViewWidth(itemWidth, yYNormalImageView)
                    return BindingViewHolder(impeachReportPictureItemBinding)
                }
            }
            val resourceName = viewInflate.resources.getResourceName(i)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ImpeachReportPictureItemBinding>, item: PictureItem) {
            val impeachReportPictureItemBinding = holder.binding
            impeachReportPictureItemBinding.imageView.setImageUrl(item.imageUrl)
            // The icon follows the item's current selected flag, so a rebind after a toggle shows
            // the new state.
            impeachReportPictureItemBinding.btnSelect.setImageResource(if (item.selected) R.drawable.w0 else R.drawable.vz)
            val root = impeachReportPictureItemBinding.root
            // A fresh click action is set on each bind, so a recycled row acts on the item it now
            // shows rather than on an earlier one.
            ViewClickHelper.setDebouncedClickListener(root, ImpeachPictureToggleAction(item, this, impeachReportPictureItemBinding))
        }
    }

    // Extra start spacing before the first item and end spacing after the last one, mirrored in RTL.
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter
            // Without an adapter, outRect is left untouched.
            if (adapter != null) {
                val itemCount = adapter.itemCount
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // With three items, position 0 gets 24dp before it, position 1 gets 12dp, and
                // position 2 gets 12dp before and 24dp after; a single item gets 24dp on both
                // sides.
                val dpToPx = ScreenUtils.dpToPx(if (childAdapterPosition == 0) 24f else 12f)
                val dpToPx2 = if (childAdapterPosition == itemCount - 1) ScreenUtils.dpToPx(24) else 0
                // In RTL the leading gap goes on the right, so it still sits at the reading start.
                if (!RtlUtils.isRtl()) {
                    outRect.left = dpToPx
                    outRect.right = dpToPx2
                    return
                }
                outRect.left = dpToPx2
                outRect.right = dpToPx
            }
        }
    }
}
