/*
 * Fetches a text-list config in the background, keeps the texts it parsed, and hands out shuffled
 * copies of them. pullState is shared between requestPull and getShortcutTexts. A pull stays at
 * most one at a time, and until one succeeds callers get a single string resource instead.
 */
package sg.dalvadex.live.imchat.utils

import android.text.TextUtils
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.dalvadex.live.configv2.CommonConfigV2Helper
import sg.dalvadex.live.configv2.ConfigType

object PostGreetConfigHelper {
    /**
     * Only the background parse writes this list; callers get a shuffled copy, never this list
     * itself.
     */
    private val shortcutTexts: MutableList<String> = ArrayList()

    private var pullState: PullState = PullState.PULL_IDLE

    enum class PullState {
        PULL_IDLE, // 未请求过
        PULLING, // 拉取配置中
        PULL_SUC, // 拉取成功
        PULL_FAIL, // 拉取失败
    }

    /**
     * forceRequest resets a finished state (success or failure) to idle but never cuts into a pull
     * already running. A plain call after PULL_FAIL also retries, because only PULLING and
     * PULL_SUC return early.
     */
    fun requestPull(forceRequest: Boolean) {
        if (forceRequest && pullState != PullState.PULLING) {
            pullState = PullState.PULL_IDLE
        }
        if (pullState == PullState.PULLING || pullState == PullState.PULL_SUC) return

        pullState = PullState.PULLING

        CoroutineScopes.primaryScope.launch(DispatcherHolder.dispatcher()) {
            val configs = CommonConfigV2Helper.fetchConfig(ConfigType.BREAKING_TEXT, mapOf())
            LogFacade.info("PostGreetConfigHelper", "pullShortcutMessageText configs: $configs")
            // A null or empty result counts as failure, and the texts from an earlier pull are
            // kept.
            if (TextUtils.isEmpty(configs)) {
                pullState = PullState.PULL_FAIL
                return@launch
            }

            try {
                val jsonArray = JSONArray(configs!!)
                // The list is cleared only after the top-level array parses, so a malformed
                // payload leaves the old texts in place.
                shortcutTexts.clear()
                for (i in 0 until jsonArray.length()) {
                    // Each element is read as text and parsed again, so either a nested object or
                    // a JSON-encoded object string works. Any other element throws, and the whole
                    // pull is marked failed.
                    val obj = JSONObject(jsonArray.optString(i))
                    val text = obj.optString("text")
                    if (!TextUtils.isEmpty(text)) {
                        shortcutTexts.add(text)
                    }
                }
                pullState = PullState.PULL_SUC
            } catch (e: JSONException) {
                pullState = PullState.PULL_FAIL
                LogHelper.logWithTag("pullShortcutMessageText exception: ", e.message, "PostGreetConfigHelper")
            }
        }
    }

    fun getShortcutTexts(): List<String> {
        if (pullState == PullState.PULL_SUC) {
            val newList = shortcutTexts.toMutableList()
            newList.shuffle()
            return newList
        }
        // Until a pull succeeds, the result is the one string resource, read through
        // NewResourceUtils first and through ResourceUtils if that throws.
        return listOf(try {
            NewResourceUtils.getString(R.string.q7)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.q7)
        })
    }
}
