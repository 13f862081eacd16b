package sg.dalvadex.live.search.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import sg.cymeza.voicechat.BaseViewHolder
import sg.cymeza.voicechat.ClickListener
import sg.cymeza.voicechat.DispatchFunction0
import sg.cymeza.voicechat.ActionRunner
import sg.cymeza.voicechat.MultiActionFunction0
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SearchEditorActionListener
import sg.cymeza.voicechat.SearchInputBinding
import sg.cymeza.voicechat.SearchRefreshListener
import sg.cymeza.voicechat.SearchSuggestionInvoker
import sg.cymeza.voicechat.SearchTextWatcher
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.SuggestionListener
import sg.cymeza.voicechat.ItemViewBinder
import sg.cymeza.voicechat.TextItemHolder
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setThrottledClickListener

class SearchInputView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {

    val binding: SearchInputBinding
    var listener: SuggestionListener? = null
    /**
     * Read by the suggestion binder to highlight the match, so it must hold the current query
     * before rows rebind.
     */
    var searchText = ""
    var autoSearch = true
    val adapter: MultiTypeListAdapter<String>

    init {
        // Inflation into this view has to come before bind(), which looks up the children that
        // were just added.
        LayoutInflater.from(context).inflate(R.layout.l0, this)
        binding = SearchInputBinding.bind(this)
        binding.editText.addTextChangedListener(SearchTextWatcher(this))
        binding.editText.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.editText.setOnClickListener(ClickListener(this, 2))
        // Each button ignores repeat taps within 200 ms.
        binding.clearButton.setThrottledClickListener(200L, DispatchFunction0(this, 4))
        binding.backButton.setThrottledClickListener(200L, ActionRunner(this, 3))
        binding.searchButton.setThrottledClickListener(200L, MultiActionFunction0(this, 8))
        adapter = MultiTypeListAdapter()
        adapter.register(String::class.java, SuggestionAdapter())
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        // With no item animator, suggestion rows update in place without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh is off, yet the listener is still attached.
        binding.refreshView.setRefreshEnable(false)
        binding.refreshView.setSimpleRefreshListener(SearchRefreshListener(this))
    }

    inner class SuggestionAdapter : ItemViewBinder<String, BaseViewHolder<*>>() {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: RecyclerView
        ): BaseViewHolder<*> {
            val binding = TextItemHolder.inflate(inflater, parent, false)
            return BaseViewHolder(binding)
        }

        override fun bindItem(holder: BaseViewHolder<*>, item: String) {
            val theBinding = holder.binding as TextItemHolder
            // Only the first match from position 0 is highlighted. For example, item "Hello" with
            // query "ell" colours characters 1 to 4.
            val textCompat = searchText.lowercase(Locale.getDefault())
            var index = StringUtils2.indexOf(item, textCompat, 0, false)
            if (index > -1) {
                val spannableString = SpannableString(item)
                spannableString.setSpan(
                    ForegroundColorSpan(NewResourceUtils.getColor(R.color.no)),
                    index,
                    index + searchText.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                theBinding.textView.text = spannableString
            } else {
                theBinding.textView.text = item
            }
            // Holders are reused, so the click target is set again on every bind to carry the
            // current item.
            theBinding.root.setDebouncedClickListener(SearchSuggestionInvoker(this@SearchInputView, item))
        }
    }
}
