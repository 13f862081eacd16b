/*
 * A debug dialog that shows the web domain rules currently in effect. It lists host replacements
 * and whitelists, both those from the backend and those from the SDK config. initView binds the
 * layout, then calls the setters in a fixed order. Each setter builds a SpannableStringBuilder
 * that starts with a red heading and adds one entry per line, then assigns the result to one of
 * the holder's text views. A setter that meets missing or malformed data logs the problem and
 * leaves its view unchanged.
 */
package sg.dalvadex.live.debugtool.webview.dialog

import android.app.Dialog
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.ConfigHolder3
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.ScrollTextViewHolder
import sg.cymeza.voicechat.StringComparator
import sg.cymeza.voicechat.StringOrderComparator
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.WebUtils
import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.micconnect.multi.dialog.BaseDialog

class DomainDialog : BaseDialog<AlbumTabPresenter>() {
    override fun getLayoutId(): Int =
        R.layout.s_

    override fun configureDialog(dialog: Dialog) {
    }

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun getDialogHeight(): Int {
        return DimenUtils.dpToPx(500)
    }

    /**
     * Set only in initView. Every setter below is an extension on this holder type, so it must be
     * bound before any of them runs.
     */
    lateinit var binding: ScrollTextViewHolder

    override fun initView(v: View) {
        binding = ScrollTextViewHolder.bind(v)
        // run makes the bound holder the receiver, so each extension setter writes into this
        // holder's text views.
        binding.run {
            setReplace()
            setSdkReplace()
            setWhiteList()
            setSdkWhiteList()
            setBlackList()
        }
    }

    /**
     * Parses the backend host-replacement JSON object into "key -> value" lines for firstTextView.
     * For example, {"a.com":"b.com"} becomes "a.com -> b.com". A missing value prints as an empty
     * string after the arrow. Null or empty input logs an error. Malformed JSON logs a warning. In
     * both cases nothing is shown.
     */
    private fun ScrollTextViewHolder.setReplace() {
        val json = WebUtils.getHostReplaceJson()
        if (json.isNullOrEmpty()) {
            LogFacade.error(TAG, "setReplace hostJson null")
            return
        }
        try {
            val jsonObject = JSONObject(json)
            val sb = SpannableStringBuilder()
            val tipColor = ForegroundColorSpan(Color.RED)
            sb.append("后台下发的域名替换列表：\n", tipColor, SPAN_INCLUSIVE_INCLUSIVE)
            // Entries appear in the order the JSONObject's keys() iterator returns them; they are
            // not sorted.
            jsonObject.keys().forEach {
                val replace = jsonObject.optString(it, "")
                sb.append("$it -> $replace\n")
            }
            firstTextView.text = sb
        } catch (e: JSONException) {
            LogFacade.warn(TAG, "setReplace error json=$json", e)
        }
    }

    private fun ScrollTextViewHolder.setSdkReplace() {
        val sdkReplace = ConfigHolder3.webUrlFilter.config.replacements
        // toSortedMap orders the entries by their keys' natural order, so the SDK replacements
        // always print in ascending key order, whatever order the config map holds.
        val treeMap = sdkReplace.toSortedMap()
        val sb = SpannableStringBuilder()
        val tipColor = ForegroundColorSpan(Color.RED)
        sb.append("sdk内部的域名替换列表：\n", tipColor, SPAN_INCLUSIVE_INCLUSIVE)
        treeMap.forEach { (k, v) ->
            sb.append("$k -> $v\n")
        }
        secondTextView.text = sb
    }

    fun ScrollTextViewHolder.setWhiteList() {

        val sb = SpannableStringBuilder()
        val tipColor = ForegroundColorSpan(Color.RED)
        sb.append("后台下发的域名白名单+HardCode白名单：\n", tipColor, SPAN_INCLUSIVE_INCLUSIVE)
        // The list from getWhiteList is sorted in place with StringOrderComparator, but only when
        // it has two or more entries. The result is written to fourthTextView.
        val result = WebUtils.getWhiteList().apply {
            if (size > 1) sortWith(StringOrderComparator())
        }
        result.forEach {
            sb.append("$it\n")
        }
        fourthTextView.text = sb
    }

    private fun ScrollTextViewHolder.setSdkWhiteList() {
        val sdkWhiteList = ConfigHolder3.webUrlFilter.config.whitelist
        val sb = SpannableStringBuilder()
        val tipColor = ForegroundColorSpan(Color.RED)
        sb.append("sdk内部的白名单列表：\n", tipColor, SPAN_INCLUSIVE_INCLUSIVE)
        // toMutableList sorts a copy, so the config's own whitelist keeps its order. This list
        // goes to thirdTextView.
        sdkWhiteList.toMutableList().apply {
            if (size > 1) sortWith(StringComparator())
        }.forEach {
            sb.append("$it\n")
        }
        thirdTextView.text = sb
    }

    /**
     * Reads the JSON array stored under "key_web_view_black_list" in the "setting_pref" store. It
     * logs an error when that value is empty or is not a valid JSON array.
     */
    private fun ScrollTextViewHolder.setBlackList() {
        val appContext = AppContextHolder.context
        fun error(msg: String) {
            LogFacade.error(TAG, msg)
        }


        val blackList = MMKVFactory.getPrefs("setting_pref").getString(
            "key_web_view_black_list", ""
        )
        if (blackList.isNullOrEmpty()) {
            error("setBlackList blackList null")
            return
        }
        try {
            val jsonArray = JSONArray(blackList)
            for (i in 0 until jsonArray.length()) {
                TextUtils.isEmpty(jsonArray.optString(i))
            }
        } catch (e: JSONException) {
            error("setBlackList error blackListStr=$blackList")
        }

    }

    companion object {
        private const val TAG = "DomainDialog"
    }
}
