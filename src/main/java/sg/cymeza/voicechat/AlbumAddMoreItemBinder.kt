/*
 * Binds the album's add-more tile in a RecyclerView: createViewHolder inflates the layout, checks
 * its required children and wraps it in an AddMoreViewHolder, and both bind paths only set the
 * tile width to the holder's precomputed itemWidth. Taps on the tile go through a debounced
 * MediaPermissionCallback built with the holder.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.albumloader.R

class AlbumAddMoreItemBinder(private val viewModel: AlbumViewModel) : BaseRecyclerBinder<Any?, RecyclerView.ViewHolder>() {
    override fun bindItem(holder: RecyclerView.ViewHolder, data: Any?) {
        val typedHolder = holder as AddMoreViewHolder
        val item = data as String
        bindHolder(typedHolder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.qi, parent, false)
        // 校验布局中必需的子 View 是否存在
        var missingId = R.id.iv_add_more
        if (ViewBindingHelper.findChildViewById<ImageView>(R.id.iv_add_more, view) != null) {
            missingId = R.id.tv_add_more_desc
            if (ViewBindingHelper.findChildViewById<TextView>(R.id.tv_add_more_desc, view) != null) {
                val holderBinding = ConstraintViewProvider(view as ConstraintLayout)
                return AddMoreViewHolder(viewModel, holderBinding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    /**
     * Payloads are ignored; a partial rebind does the same width update as a full bind.
     */
    override fun bindWithPayloads(holder: RecyclerView.ViewHolder, data: Any?, payloads: List<Any>) {
        val typedHolder = holder as AddMoreViewHolder
        LogFacade.debug(TAG, "onBindViewHolder payloads " + typedHolder.bindingAdapterPosition)
        bindHolder(typedHolder, data as String)
    }

    private fun bindHolder(holder: AddMoreViewHolder, item: String) {
        LogFacade.debug(TAG, "onBindViewHolder " + holder.bindingAdapterPosition)
        val root = holder.binding!!.root
        ViewUtils2.setViewWidth(holder.itemWidth, root)
    }

    class AddMoreViewHolder(val viewModel: AlbumViewModel, binding: ConstraintViewProvider) :
        BindingViewHolder8<ConstraintViewProvider>(binding) {
        val itemWidth: Int

        init {
            val screenWidth: Int = getDisplayMetrics2().widthPixels
            val itemMargin: Int = dpToPx(6)
            // Four tiles share the screen width after four 6dp margins: a 1080px screen at density
            // 3 gives dpToPx(6) = 18 and (1080 - 72) / 4 = 252px per tile.
            val itemWidth: Int = screenWidth - itemMargin * 4
            this.itemWidth = itemWidth / 4
            val root = binding.root
            setDebouncedClickListener(root, MediaPermissionCallback(this))
        }

        /**
         * Confirming resets the album view model; cancelling does nothing.
         */
        class AddMoreClickCallback(private val holder: AddMoreViewHolder) : PermissionHelper3.PermissionCallback {
            override fun onConfirm() {
                holder.viewModel.reset()
            }

            override fun onCancel() {
            }
        }
    }

    companion object {
        private val TAG: String = "AlbumAddMoreItemBinder"
    }
}
