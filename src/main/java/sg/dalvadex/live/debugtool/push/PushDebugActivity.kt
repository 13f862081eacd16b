/*
 * Shows stored push payloads in a list, lets the user edit one and use it with a floating overlay
 * menu, and may ask for notification permission. onCreate inflates the view and fills pushList
 * through loadPushList. It then seeds the input fields and the overlay's pushConfig from the first
 * entry. loadPushList always leaves at least one entry, so DEFAULT_INDEX is valid. savePushList
 * and loadPushList store the list as one string set under "push_debug_key". The overlay object is
 * shared through PushFloatMenu.instance, and onActivityResult adds it to the window once overlay
 * permission is granted.
 */
package sg.dalvadex.live.debugtool.push

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ChatViewBinding2
import sg.cymeza.voicechat.DescendingComparator
import sg.cymeza.voicechat.JsonFormatClickListener
import com.google.gson.JsonObject
import sg.cymeza.voicechat.GsonBuilderHelper
import sg.cymeza.voicechat.GsonUtils
import com.google.gson.JsonParser
import sg.cymeza.voicechat.LaunchStatusHelper
import sg.cymeza.voicechat.ListSorter
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.NativeCrashChecker
import sg.cymeza.voicechat.NotificationUtils
import sg.cymeza.voicechat.OverlayToggleListener
import sg.cymeza.voicechat.PushDebugBinder
import sg.cymeza.voicechat.PushDebugClickListener
import sg.cymeza.voicechat.PushDebugSaveListener
import sg.cymeza.voicechat.PushFloatMenu
import sg.cymeza.voicechat.PushLogAdapter
import sg.cymeza.voicechat.PushMessage
import sg.cymeza.voicechat.RxPermissionsRequester
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.debug.R

class PushDebugActivity : AbstractTaskHandler() {

    companion object{
        internal const val DEFAULT_INDEX = 0
        /**
         * Parses the text and serializes it again with pretty printing. Malformed text fails
         * inside Gson's parser. Valid JSON that is not an object, such as an array or a bare
         * number, throws IllegalStateException here.
         */
        @JvmStatic
        fun formatJson(json: String): String {
            var je = JsonParser.parseString(json)
            if (je !is JsonObject) {
                throw IllegalStateException("Not a JSON Object: $je")
            }
            return GsonBuilderHelper().apply { this.prettyPrinting = true }.create().toJson(je)
        }
    }

    /**
     * Assigned first thing in onCreate; reading it before that throws.
     */
    lateinit var binding: ChatViewBinding2
    var floatWindow: PushFloatMenu? = null
    /**
     * The adapter holds this same list. loadPushList replaces its contents in place, so the
     * adapter only needs notifyDataSetChanged.
     */
    val pushList = ArrayList<PushMessage>()
    var adapter: PushLogAdapter? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(R.layout.rf, null, false)
        binding = ChatViewBinding2.bind(root)
        setContentView(binding.rootView)
        
        // Created before loadPushList so that the notify call and the onItemClick assignment in
        // loadPushList reach this adapter.
        adapter = PushLogAdapter(this, pushList)
        binding.listView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        binding.listView.setAdapter(adapter)
        
        loadPushList()

        // Reuses the shared overlay if there is one. Otherwise it creates one with the application
        // context and publishes it, so reopening the screen finds the same object. The switch
        // starts checked only when that overlay is already showing.
        floatWindow = PushFloatMenu.instance ?: PushFloatMenu(applicationContext).also { PushFloatMenu.instance = it }
        if (floatWindow?.isShowing == true) {
            binding.toggleSwitch.isChecked = true
        }

        binding.actionButton.setOnClickListener(PushDebugClickListener(this))
        binding.toggleSwitch.setOnCheckedChangeListener(OverlayToggleListener(this))
        // pushList cannot be empty here, because loadPushList adds a sample message when nothing
        // was stored.
        binding.inputField.setText("${pushList[DEFAULT_INDEX].pushType}")
        binding.nameInput.setText(pushList[DEFAULT_INDEX].pushStr)
        binding.titleView.setOnClickListener(JsonFormatClickListener(this))
        binding.subtitleView.setOnClickListener(PushDebugSaveListener(this))

        val pushInfo = pushList[DEFAULT_INDEX]
        floatWindow?.pushConfig = pushInfo

        // On TIRAMISU and above, it asks at most once per 7 days and only when
        // LaunchStatusHelper.status is 2. Older versions open the notification settings on every
        // onCreate where the state is not 1.
        if (NotificationUtils.getNotificationPermissionState(this) != 1) {
            if (SDK_INT >= TIRAMISU) {

                if (LaunchStatusHelper.status != 2) {
                    return
                }

                if (NotificationUtils.getNotificationPermissionState(this) == 1) {
                    return
                }

                /**
                 * 如果前一次请求在近7天之内，不再处理
                 */
                if ((System.currentTimeMillis() - SettingsStore.request13NotificationPermissionTs) <= TimeUnit.DAYS.toMillis(7)) {
                    return
                }

                // The timestamp is saved before the request, so the 7-day window starts even if
                // the request is denied or fails. Example: a request 3 days ago gives 3 days ≤ 7
                // days and returns above; one 8 days ago reaches this line.
                SettingsStore.request13NotificationPermissionTs = System.currentTimeMillis()
                RxPermissionsRequester(this).request(Manifest.permission.POST_NOTIFICATIONS).subscribe(NativeCrashChecker())
            } else {
                NotificationUtils.openNotificationSettings(this)
            }
        }
    }


    /**
     * Each entry's toString() goes into a HashSet, so identical strings collapse into one and the
     * order is lost. loadPushList restores an order by sorting.
     */
    fun savePushList() {

        val set = HashSet<String>()
        for (item in pushList) {
            set.add(item.toString())
        }
        MMKVFactory.getPreferences("push_debug_key")
            .edit()
            .putStringSet("push_str", set)
            .apply()
    }


    /**
     * Parses each stored string back as a PushMessage and drops strings that parse to null. Sorts
     * with DescendingComparator only when more than one message remains. An empty result gets a
     * built-in sample message, so callers can always index the first entry.
     */
    fun loadPushList() {
        val list = ArrayList<PushMessage>()
        val item: MutableSet<String>? =
            MMKVFactory.getPreferences("push_debug_key").getStringSet("push_str", null)
        list.clear()
        item?.forEach {
            GsonUtils.jsonToBean(PushMessage::class.java, it)?.let { it1 -> list.add(it1) }
        }
        if (list.size > 1) {
            ListSorter.sortWith(list,DescendingComparator())
        }
        pushList.clear()
        pushList.addAll(list)
        if (pushList.isEmpty()) {
            pushList.add(
                PushMessage(
                    100,
                    0,
                    "\n{\n\t\"key_extra\": \"bigolive://room?roomid=6885631742577750623&uid=476043611\",\n\t\"key_msg\": \"这是push的内容,这是push的内容\",\n\t\"key_push_id\": 14,\n\t\"key_push_type\": 1,\n\t\"key_reserved\": {\n\t\t\"key_show_type\": \"1\",\n\t\t\"need_hide_btn\": 1,\n\t\t\"loc-avatar\": \"\",\n\t\t\"loc-sharer\": \"\",\n\t\t\"is_special_follow\": \"\",\n\t\t\"seqid\": \"3715117851008199343\",\n\t\t\"txt_type\": 4006,\n\t\t\"badge\": 0\n\t},\n\t\"key_sound\": \"\",\n\t\"key_title\": \"这是push的标题\"\n}\n        "
                )
            )
        }
        adapter?.notifyDataSetChanged()
        // Reassigned on every load, each time as a new PushDebugBinder bound to this activity.
        adapter?.onItemClick = PushDebugBinder(this)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtils.showToast(0, "授权失败")
            } else {
                if (PushFloatMenu.instance == null) {
                    PushFloatMenu.instance = PushFloatMenu(this)
                }
                PushFloatMenu.instance?.apply {
                    try {
                        windowManager?.addView(this, this.createLayoutParams())
                        isShowing = true
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }
    }


}
