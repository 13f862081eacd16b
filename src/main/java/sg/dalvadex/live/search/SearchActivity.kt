package sg.dalvadex.live.search

import android.os.Bundle
import androidx.activity.viewModels
import sg.cymeza.voicechat.BaseActivity
import sg.cymeza.voicechat.SearchActivityBinding
import sg.cymeza.voicechat.SearchHomeViewModel
import sg.cymeza.voicechat.UiActionHandler
import sg.dalvadex.live.search.fragment.SearchHomeFragment
import sg.dalvadex.live.search.fragment.SearchResultFragment
import sg.dalvadex.live.search.view.SearchInputView

/** The search screen: the search input with its suggestions over the search pages (home first). */
class SearchActivity : BaseActivity() {
    lateinit var binding: SearchActivityBinding

    val searchViewModel: SearchHomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.searchInput.listener = object : SearchInputView.SuggestionListener {
            override fun onMessage(keyword: String) {
                searchViewModel.startSearch(keyword, false)
            }

            override fun onBack() {
                finish()
            }
        }
        // A keyword handed over (a history entry) goes into the field and is searched.
        searchViewModel.keywordLive.observe(this) { UiActionHandler(this, 3).invoke(it) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, SearchHomeFragment())
                .commitAllowingStateLoss()
        }
        // A search (typed, or a history entry) opens the result pages on its keyword; a page type
        // alone (a result page's "more") moves the open result pages to that page.
        searchViewModel.searchTriggerLive.observe(this) { page ->
            val results = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? SearchResultFragment
            if (page.searchContent == null && results != null) {
                results.setCurrentPage(page.pageType)
                return@observe
            }
            val args = Bundle()
            args.putInt("search_page_type", page.pageType)
            args.putString("search_page_keyword", page.searchContent)
            args.putBoolean("search_page_enabled", page.isHistory ?: false)
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, SearchResultFragment().apply { arguments = args })
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /** The enter-from value a search opened without one is reported with. */
        const val DEFAULT_ENTER_FROM = 0
    }
}
