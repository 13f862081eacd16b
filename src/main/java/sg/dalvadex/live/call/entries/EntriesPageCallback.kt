package sg.dalvadex.live.call.entries

import androidx.viewpager2.widget.ViewPager2
import sg.cymeza.voicechat.LogFacade

/** Logs which page of the call entries pager is shown. */
class EntriesPageCallback(private val component: EntriesComponent) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val entries = component.viewModel.entriesLiveData.value
        LogFacade.info("EntriesComponent", "entry page $position of ${entries?.size ?: 0}")
    }
}
