/*
 * Shows a full-screen search dialog over the debug tools. onCreateView inflates the binding, which
 * onViewCreated uses to add a SearchDebugToolsFragment to the container, wire the search field to
 * SearchTextWatcher and focus the field with the keyboard. Each text change clears that fragment's
 * preference screen and refills it with entries whose title or key starts with the typed text,
 * with the match highlighted.
 */
package sg.dalvadex.live.debugtool.setting.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.CompatDialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.PreferenceEntry
import sg.cymeza.voicechat.SearchDialogBinding
import sg.cymeza.voicechat.WindowBackgroundUtils
import sg.cymeza.voicechat.addAllTo

class SearchDebugToolsDialog : CompatDialogFragment() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set in onCreateView; reading it earlier throws, so onViewCreated relies on that order.
     */
    lateinit var binding: SearchDialogBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, sg.cymeza.voicechat.R.style.gc)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ThemedSearchDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SearchDialogBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val param = window.attributes
            // Sized here, once the dialog and its window exist, so the themed dialog fills the
            // screen.
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            param.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = param
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchFragment = SearchDebugToolsFragment()
        childFragmentManager.beginTransaction().let {
            // The watcher below holds this same instance, so search results go into the fragment
            // placed here.
            it.add(binding.fragmentContainer.id, searchFragment, null)
            it.commit()
        }

        binding.etSearch.addTextChangedListener(SearchTextWatcher(searchFragment))

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // This runs on the dialog fragment's lifecycle, so it is cancelled if the dialog is
        // destroyed during the 200 ms delay. The delay lets the window show before the field asks
        // for focus and the keyboard.
        lifecycleScope.launch {
            delay(200)
            binding.etSearch.requestFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        WindowBackgroundUtils.applyImmersiveFlags(dialog.window)
        WindowBackgroundUtils.applyTransparentBars(dialog.window)
        // Copies the host activity's system UI visibility onto the dialog window. Clearing
        // FLAG_DIM_BEHIND keeps the screen behind from darkening.
        WindowBackgroundUtils.syncSystemUi(dialog.window, WindowBackgroundUtils.readSystemUi(activity?.window))
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    class ThemedSearchDialog(context: Context, theme: Int) : Dialog(context, theme)

    /**
     * Rebuilds the results on each edit; beforeTextChanged and onTextChanged do nothing.
     */
    class SearchTextWatcher(@JvmField val fragment: SearchDebugToolsFragment) :
        TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            val keywords = s?.toString() ?: ""

            // Remove every preference shown for the previous keywords.
            val preferenceScreen = fragment.preferenceScreen
            // Removing index 0 as many times as the list's size empties it. Removing by a rising
            // index would skip entries as the rest shift down.
            //
            // Any queued run of the adapter's runnable is dropped and posted again, so exactly
            // one runs after the removals.
            //
            // removeAll does both: it empties the list under its lock, then tells the adapter once.
            preferenceScreen.removeAll()

            // Empty text leaves the screen empty rather than listing every entry.
            if (keywords.isEmpty()) return

            val settingItems = fragment.settingItems

            val all = mutableListOf<PreferenceEntry>()
            for (settingItem in settingItems) {
                settingItem.getSettingItems().addAllTo(all)
            }

            val filteredList = mutableListOf<PreferenceEntry>()

            for (item in all) {
                // Case-insensitive prefix match, first on the title, then on the key. The continue
                // stops an entry that matches both from being added twice. For "log", the title
                // "Log level" and the key "log_upload" match, but "Show log" does not.
                if (item.prefTitle.startsWith(keywords, true)) {
                    filteredList.add(item)
                    continue
                }
                val key = item.key
                if (key?.startsWith(keywords, true) == true) {
                    filteredList.add(item)
                    continue
                }
            }

            // Each match gets a new preference, with the matched text shown in red in the title
            // and, when there is a key, in the summary.
            filteredList.forEach {
                fragment.preferenceScreen.addPreference(fragment.createPreference(it).apply {
                    title = SearchDebugToolsFragment.highlightMatch(it.prefTitle, keywords)
                    it.key?.let { key -> summary = SearchDebugToolsFragment.highlightMatch(key, keywords) }
                })
            }

        }

        override fun beforeTextChanged(
            s: CharSequence?, start: Int, count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }


    }
}
