/*
 * A single function object whose param decides what data is: 0 stores a fetched integrity token
 * and reports success, 1 fills a profile name input, and any other value hands search results to a
 * search fragment. Target and data are cast unchecked, so a mismatched pair throws
 * ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.personal.second.profileedit.component.ProfileNameComponent
import sg.dalvadex.live.search.fragment.SearchHomeFragment

internal class MultiCallbackFunction(
  private val target: Any, private val param: Int) :
    Function1<Any?, Any?> {
  override fun invoke(data: Any?): Any? {
    when (param) {
      0 -> {
        val map = target as HashMap<String, String>
        data as UnRespectedReflectionWarning
        PlayIntegrityState.token = data.pgt
        SettingsStore.pjtReportMark = PlayIntegrityState.token
        // The target itself is the report map, so the token is added to the caller's map before it
        // is reported.
        map["pgt"] = data.pgt
        PlayIntegrityState.requesting = false
        HangUpTipComponent2.logTagged("fetch token is success :", "***", "PlayIntegrityBuilder")
        Reporter.report("google_integrity", "1", map)
        return Unit
      }
      1 -> {
        val component = target as ProfileNameComponent
        component.binding.content.nameInput.setText(data as String)
        return Unit
      }
    }
    // Reached for every param other than 0 and 1.
    val fragment = target as SearchHomeFragment
    val searchItemDataList = data as List<SearchItemData>
    TaggedLogHelper.logCount("searchItemDataList ", searchItemDataList.size, fragment.logTag)
    fragment.adapter.setItems(searchItemDataList)
    fragment.stopRefreshing()
    return Unit
  }
}
