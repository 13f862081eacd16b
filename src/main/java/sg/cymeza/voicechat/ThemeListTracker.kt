/*
 * Reports message page views to analytics and attaches visibility tracking to a RecyclerView.
 * reportMessagePageView records each position's TimeSource in items and sends one stat event.
 * trackVisibleItems wires scroll and global-layout listeners so a visibility checker runs against
 * this tracker. A view tag marks a RecyclerView once its listeners are attached, so repeated calls
 * for the same view add no further listeners.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class ThemeListTracker(val listName: String) {
  @JvmField
  val items = LinkedHashMap<Int, TimeSource>()
  @JvmField
  var hasMore = true

  fun reportMessagePageView(
    position: Int,
    timeSource: TimeSource,
    listName: String?,
    otherUid: String?,
    isGiftNews: String?,
    chatType: String?,
    unreadNumDetail: String?,
    isLive: String?,
  ) {
    // A repeated position overwrites its TimeSource but keeps its original insertion order in the
    // LinkedHashMap.
    items[position] = timeSource

    val params = HashMap<String, String?>()
    params["action"] = "0"
    params["other_uid"] = otherUid
    params["is_gift_news"] = isGiftNews
    params["list_name"] = listName
    params["type"] = "1"
    params["chattype"] = chatType
    // The listName parameter, not the property, picks the counter: "2" reads unreadLive, anything
    // else, including null, reads unreadCountLive, and a null count becomes 0.
    val unread = if ("2".equals(listName)) UnreadMessagesManager.unreadLive.value ?: 0 else UnreadMessagesManager.unreadCountLive.value ?: 0
    params["unread_num"] = unread.toString()
    params["unread_num_detail"] = unreadNumDetail
    params["is_live"] = isLive
    AnalyticsReporter.reportStatTagged(GNStatReportWrapper().putMap(params), "012101016", "reportMessagePageViewAction")
  }

  fun trackVisibleItems(recyclerView: RecyclerView) {
    val exposureCheck = ItemExposureCheck(this, recyclerView)

    // The layout manager must be a LinearLayoutManager; any other type makes this cast throw.
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val visibilityChecker = RecyclerViewVisibilityChecker(layoutManager, exposureCheck)

    // 添加普通滚动事件监听器
    if (recyclerView.getTag(R.id.recycler_view_check_tag) != true) {
      recyclerView.addOnScrollListener(RecyclerScrollListener(visibilityChecker))
    }

    // The scroll listener, like the layout listener below, is guarded by the tag.
    val checkRunnable = ConditionalRunnableCallback(visibilityChecker)
    // The layout listener is registered only once per RecyclerView, marked by the view tag
    if (recyclerView.getTag(R.id.recycler_view_check_tag) != true) {
      val itemRect = Rect()
      val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener(LayoutCheckCallback(recyclerView, itemRect, checkRunnable)::invoke)
      val vto: ViewTreeObserver = recyclerView.viewTreeObserver
      vto.addOnGlobalLayoutListener(globalLayoutListener)
      recyclerView.addOnAttachStateChangeListener(ViewDetachListener(recyclerView, globalLayoutListener))
      // The tag is set only after both guarded blocks, because setting it before the scroll check
      // would leave a fresh RecyclerView without a scroll listener.
      recyclerView.setTag(R.id.recycler_view_check_tag, true)
    }
  }
}
