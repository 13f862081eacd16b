/*
 * Provides the search bar: a text field with clear, back and search buttons above a list of
 * suggestion strings. A text watcher keeps searchText as the trimmed field text, and search()
 * passes it to the listener and hides the suggestions. The IME search key, the search button and
 * tapping a suggestion all lead into search(). Suggestions are shown through a multi-type adapter
 * whose only binder is the inner SuggestionAdapter, which colours the part of each row that
 * matches the current text.
 */
package sg.dalvadex.live.search.view

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import sg.cymeza.voicechat.BaseViewHolder
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SearchInputBinding
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.ItemViewBinder
import sg.cymeza.voicechat.TextItemHolder
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setThrottledClickListener

class SearchInputView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {

    /** Told when a search is asked for (typed or picked from the suggestions) and when back is pressed. */
    interface SuggestionListener {
        fun onMessage(keyword: String)

        fun onBack()
    }

    val binding: SearchInputBinding
    var listener: SuggestionListener? = null
    /**
     * Always holds the trimmed field text, updated by the watcher. Leading or trailing spaces are
     * never sent to the listener.
     */
    var searchText = ""
    var autoSearch = true
    val adapter: MultiTypeListAdapter<String>

    init {
        LayoutInflater.from(context).inflate(R.layout.l0, this)
        binding = SearchInputBinding.bind(this)
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                searchText = s?.toString()?.trim().orEmpty()
                // The clear button shows only while there is non-blank text.
                binding.clearButton.visibility = if (searchText.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            // Only the IME search action is consumed; others keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        // Tapping the field shows the suggestion list again.
        binding.editText.setOnClickListener { binding.refreshView.visibility = View.VISIBLE }
        // Clearing the text runs the watcher, which empties searchText and hides this button.
        binding.clearButton.setThrottledClickListener(200L) { binding.editText.setText("") }
        binding.backButton.setThrottledClickListener(200L) { listener?.onBack() }
        binding.searchButton.setThrottledClickListener(200L) { search() }
        // String is the only type registered with the adapter, so every item in it must be a
        // String.
        adapter = MultiTypeListAdapter()
        adapter.register(String::class.java, SuggestionAdapter())
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // refreshView serves only as the container whose visibility shows or hides the suggestion
        // list; pull-to-refresh is switched off.
        binding.refreshView.setRefreshEnable(false)
    }

    /** Sends the current text to the listener and hides the suggestions. */
    fun search() {
        // The text is sent even when blank; any check for that is left to the listener.
        listener?.onMessage(searchText)
        binding.editText.clearFocus()
        binding.refreshView.visibility = View.GONE
    }

    inner class SuggestionAdapter : ItemViewBinder<String, BaseViewHolder<*>>() {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: RecyclerView
        ): BaseViewHolder<*> {
            val row = ConstraintLayout(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val textView = TextView(parent.context)
            row.addView(textView)
            return BaseViewHolder(TextItemHolder(textView, row))
        }

        override fun bindItem(holder: BaseViewHolder<*>, item: String) {
            val theBinding = holder.binding as TextItemHolder
            // The query is lower-cased before the match lookup, but the highlight length below
            // comes from the original searchText.
            val textCompat = searchText.lowercase(Locale.getDefault())
            val index = StringUtils2.indexOf(item, textCompat, 0, false)
            if (index > -1) {
                val spannableString = SpannableString(item)
                // The highlight covers the match, so searchText "ab" in item "cab" gives index 1
                // and colours characters 1 to 3.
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
            // current item. A picked suggestion becomes the query and is searched at once.
            theBinding.root.setDebouncedClickListener {
                // setText runs the watcher at once, so searchText already holds the trimmed item
                // when search() is called below; the selection puts the cursor at the end.
                binding.editText.setText(item)
                binding.editText.setSelection(item.length)
                search()
            }
        }
    }
}
