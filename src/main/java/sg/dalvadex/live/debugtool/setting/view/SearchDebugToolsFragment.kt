/*
 * Holds the search results shown inside SearchDebugToolsDialog. Its screen is filled only by the
 * dialog's text watcher, since onSettingsReady adds nothing.
 */
package sg.dalvadex.live.debugtool.setting.view

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.debug.R

class SearchDebugToolsFragment : BaseSettingFragment() {
    override fun getPreferencesResId(): Int {
        return R.xml.l
    }

    override fun onSettingsReady() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A divider goes between rows, using the drawable when it resolves and the default divider
        // otherwise.
        listView.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                .also {
                    ResourceHelper.getDrawable(R.drawable.akg)?.let { drawable ->
                        it.setDrawable(drawable)
                    }
                }
        )
    }

    companion object {
        @JvmStatic
        fun highlightMatch(original: String, keywords: String): CharSequence {
            val startIndex = original.indexOf(keywords, ignoreCase = true)
            if (startIndex < 0) return original
            val endIndex = startIndex + keywords.length
            val spannableString = SpannableString(original)
            spannableString.setSpan(ForegroundColorSpan(Color.RED), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return spannableString
        }
    }

}
