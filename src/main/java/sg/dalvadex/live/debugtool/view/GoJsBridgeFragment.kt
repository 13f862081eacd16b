/*
 * Debug screen for editing three stored values (a room id, an owner uid and a URL) that live in
 * the DebugPrefs preference object. onCreateView inflates the view binding, and this must happen
 * before onViewCreated registers click handling and calls updateInputs to copy the stored values
 * into the text fields. A click then does one of three things: it validates the fields and writes
 * them back, it clears both the fields and the stored values, or it stores the same literals that
 * DebugPrefs declares and refreshes the fields.
 */
package sg.dalvadex.live.debugtool.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import sg.cymeza.voicechat.AppStatusStorage
import sg.cymeza.voicechat.DialogViewBinding
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.debug.R

class GoJsBridgeFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogViewBinding

    fun updateInputs() {
        // A stored 0 is shown as an empty field rather than "0", so values cleared by the clean
        // branch appear blank. For example, 0 becomes "" and 42 becomes "42".
        binding.contentEdit.setText(DebugPrefs.debugLiveRoomShowWebRoomId.takeIf { it != 0L }?.toString() ?: "")
        binding.titleEdit.setText(DebugPrefs.debugLiveRoomShowWebOwnerUid.takeIf { it != 0 }?.toString() ?: "")
        binding.hintEdit.setText(DebugPrefs.debugLiveRoomShowWebUrl)
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.btn_sure -> {
                // The trim predicate strips spaces and control characters from both ends, so input
                // made only of whitespace counts as empty and the method stops after showing a
                // toast.
                val roomId = binding.contentEdit.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(roomId)) {
                    ToastUtils.showToast(0, "room id不能为空")
                    return
                }

                val ownerUid = binding.titleEdit.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(ownerUid)) {
                    ToastUtils.showToast(0, "owner uid")
                    return
                }

                val url = binding.hintEdit.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(0, "url不能为空")
                    return
                }

                // toLong and toInt throw NumberFormatException on non-numeric or out-of-range
                // text, such as an owner uid of "3000000000", which is above the Int range. The
                // catch then returns silently. The room id is written before the owner uid is
                // parsed, so a bad uid leaves the new room id already stored.
                try {
                    DebugPrefs.debugLiveRoomShowWebRoomId = roomId.toLong()
                    DebugPrefs.debugLiveRoomShowWebOwnerUid = ownerUid.toInt()
                    DebugPrefs.debugLiveRoomShowWebUrl = url
                    val isFullPage = binding.checkBox.isChecked
                    val liveRoomId = roomId.toLong()
                    val liveOwnerUid = ownerUid.toInt()
                    // Opening the page with these values is not implemented
                    TODO()
                } catch (e: Exception) {
                    return
                }
            }
            // Stores 0 and "", which updateInputs later shows as blank fields. It also resets the
            // checkbox to checked.
            v.id == R.id.btn_clean -> {
                binding.contentEdit.setText("")
                binding.titleEdit.setText("")
                binding.hintEdit.setText("")
                DebugPrefs.debugLiveRoomShowWebRoomId = 0
                DebugPrefs.debugLiveRoomShowWebOwnerUid = 0
                DebugPrefs.debugLiveRoomShowWebUrl = ""
                binding.checkBox.isChecked = true
            }
            // The values are stored first, and then updateInputs reads them back, so the fields
            // show exactly what was saved.
            v.id == R.id.btn_set_default_value -> {
                DebugPrefs.debugLiveRoomShowWebRoomId = 6975054584971289627
                DebugPrefs.debugLiveRoomShowWebOwnerUid = 1600013472
                DebugPrefs.debugLiveRoomShowWebUrl = "https://web-test.example/live/pages/nativeapi-tool/index.html"
                updateInputs()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is set before the root is returned, which lets onViewCreated use it.
        return DialogViewBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        // Runs after the listeners are set and fills the fields from the current stored values
        // each time the view is recreated.
        updateInputs()
    }

    // Values kept in the "pref_revenue" preferences
    object DebugPrefs : AppStatusStorage("pref_revenue") {
        /**
         * The second argument is the same literal that the set-default branch writes.
         */
        var debugLiveRoomShowWebRoomId: Long by PrefKey("debug_live_room_show_web_roomid", 6975054584971289627)
        var debugLiveRoomShowWebOwnerUid: Int by PrefKey("debug_live_room_show_webowner_uid", 1600013472)
        var debugLiveRoomShowWebUrl: String by PrefKey("debug_live_room_show_web_url", "https://web-test.example/live/pages/nativeapi-tool/index.html")
    }
}
