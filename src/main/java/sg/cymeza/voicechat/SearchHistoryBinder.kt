/*
 * A recycler binder for the search-history block. createViewHolder inflates the layout and
 * requires the clear button, the wrapping history layout and the title. bindItem adds one chip per
 * history entry to the wrapping layout, but only while that layout is empty. So onBindItem and the
 * clear-button listener are set only on the first fill of a holder. Chip clicks report their entry
 * through onItemClick.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import sg.ixvalin.live.uicustom.layout.linewrap.UILineWrapperCustomLayout
import sg.dalvadex.live.search.bean.SearchHistoryData

class SearchHistoryBinder(
    val onClearClick: () -> Unit,
    val onBindItem: (SearchItemData.SearchHistoryItemData) -> Unit,
    val onItemClick: (SearchHistoryData) -> Unit
) : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts assume holders made by createViewHolder and items of the history type;
        // anything else throws ClassCastException.
        holder as BindingViewHolder8<*>
        val historyItem = item as SearchItemData.SearchHistoryItemData
        val gxBinding = holder.binding as SearchHistoryBinding
        // Existing chips mean this holder was already filled. Returning skips the chip rebuild,
        // onBindItem and the clear-button listener.
        if (gxBinding.searchHistoryView.childCount > 0) {
            LogFacade.info("SearchHistoryBinder", "searchHistoryList.childCount > 0, return")
            return
        }
        gxBinding.searchHistoryView.let { layout ->
            layout.horizontalGapDp = 8
            layout.lineBreakListener = LineWrapperListener(gxBinding)
            historyItem.items.forEach { entry ->
                val view = NewResourceUtils.inflate(layout.context, R.layout.kz, null)
                val tvTitle: TextView = view.findViewById(R.id.tv_search_history)
                val iv: View = view.findViewById(R.id.iv_search_history_down)
                // A blank or null entry shows only the down icon; a non-blank one shows only its
                // text. For example, "abc" shows the title, while null shows the icon.
                tvTitle.text = entry.searchContent.orEmpty()
                tvTitle.isVisible = !entry.searchContent.isNullOrBlank()
                iv.isVisible = entry.searchContent.isNullOrBlank()
                view.setOnClickListener { onItemClick(entry) }
                layout.addView(view)
                LogFacade.info("SearchHistoryBinder", "addView")
            }
            // Called once per fill, after every chip has been added.
            onBindItem(historyItem)
        }
        gxBinding.btnClear.setDebouncedClickListener { onClearClick() }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.gx, parent, false)
        // missingId names the next view being checked, so the exception reports the first missing
        // one, in the order btn_clear, search_history_view, tv_title.
        var missingId = R.id.btn_clear
        val btnClear = ViewBindingUtils.findChildViewById(R.id.btn_clear, view) as ImageView?
        if (btnClear != null) {
            missingId = R.id.search_history_view
            val searchHistoryView =
                ViewBindingUtils.findChildViewById(R.id.search_history_view, view) as UILineWrapperCustomLayout?
            if (searchHistoryView != null) {
                missingId = R.id.tv_title
                if ((ViewBindingUtils.findChildViewById(R.id.tv_title, view) as TextView?) != null) {
                    // tv_title is only checked for presence; the binding holds the root, the clear
                    // button and the history layout.
                    val binding = SearchHistoryBinding(view as ConstraintLayout, btnClear, searchHistoryView)
                    return BindingViewHolder8(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
