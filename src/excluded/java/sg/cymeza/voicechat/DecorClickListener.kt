/*
 * Runs one of two click actions against target and binding, and both branches return Unit. Kind 0
 * publishes the tapped decor item's id to the decor view model. Any other kind reports the user,
 * removes that uid from the stored list of reported uids, and then records a new report.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.LiveData
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.match.eye.setting.EyeMatchDecorItemsFragment
import sg.dalvadex.live.personal.primary.components.AbsPersonalNewComponent
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

class DecorClickListener(val target: ChatContext, val binding: ViewBinding, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        if (kind == 0) {
            val f = target as EyeMatchDecorItemsFragment
            val su = binding as DecorItemBinding
            val c = f.getDecorViewModel()
            val type = f.getColumnCount()
            // The id comes from the root view's tag, so the tag must hold an Int.
            val id = su.root.tag as Int
            // The column count picks which of three live-data streams gets the id, and a count
            // outside 1 to 3 throws instead of being ignored.
            val vn: androidx.lifecycle.MutableLiveData<Int> = when (type) {
                1 -> c.type1Flow
                2 -> c.type2Flow
                3 -> c.type3Flow
                else -> throw IllegalArgumentException("unknown decor type $type")
            }
            vn.value = id
        } else {
            val f4: AbsPersonalNewComponent = target as PersonalNewBlockComponent
            val lq = binding as ReportBlockBinding
            ImpeachReport.reportImpeach(3, f4.getUserId(), 5)
            // Drop the uid from the locally stored list of reported uids
            val uid = f4.getUserId()
            val saved = AppPrefs.reportedUids
            // An empty stored string skips JSON parsing and yields an empty list.
            val stored: Collection<Int> = if (saved.isEmpty()) {
                emptyList()
            } else {
                JsonUtils.json2Array(Int::class.java, saved)
            }
            val list = stored.toMutableList()
            if (list.isNotEmpty()) {
                val iterator = list.iterator()
                var removed = false
                // Every entry equal to uid is removed, not just the first, so duplicates are
                // cleared too.
                while (iterator.hasNext()) {
                    if (iterator.next() == uid) {
                        iterator.remove()
                        removed = true
                    }
                }
                // Prefs, the cache entry and the view's visibility change only if something was
                // removed; the recordReport call below runs in either case.
                if (removed) {
                    AppPrefs.reportedUids = JsonUtils.toJson(list, Int::class.javaObjectType)
                    UserReportManager.getCache(4).remove(uid.toLong())
                    AppLog.v("UserReportManager", "removeOldReportUid() success: " + AppPrefs.reportedUids)
                    lq.root.visibility = View.GONE
                }
            }
            UserReportManager.recordReport(4, f4.getUserId().toLong(), emptyMap())
        }
        return Unit
    }
}
