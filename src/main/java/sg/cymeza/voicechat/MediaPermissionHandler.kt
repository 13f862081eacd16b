/*
 * Each method casts the wrapped v to the type it needs, so callers must only invoke the method
 * that matches the object they passed in. The four roles are: retrying the blacklist screen when
 * its empty view fires an action, and resolving a pending callback after a media permission
 * request. It also commits content supplied by an input method into a view, and copies a web
 * view's scene parameters.
 */
package sg.cymeza.voicechat

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout
import sg.dalvadex.live.setting.BlacklistManagerActivity
import sg.dalvadex.live.setting.blacklist.BlacklistPullCallback
import sg.dalvadex.live.web.RotyWebView
import java.util.HashMap
import androidx.core.view.ViewCompat
import android.content.pm.PackageManager
import android.widget.Toast

class MediaPermissionHandler(@JvmField val v: KeyEvent.Callback) : ActivityResultCallback<Any?>,
    UIDesignEmptyLayout.ActionListener {
    override fun onAction() {
        val a = v as BlacklistManagerActivity
        // Nothing happens without a network. With a network, it reloads user info when uids are
        // already known, and pulls the blacklist when uids are empty.
        if (
            !NetworkUtils3.checkNetworkAndToast(
                try {
                    // The string is fetched through ViewExtension2 first, and through
                    // ResourceUtils if that throws.
                    ViewExtension2.getString(R.string.a0a)
                } catch (e: Exception) {
                    ResourceUtils.getString2(R.string.a0a)
                }
            )
        ) return
        val viewModel = a.viewModel
        if (!ArrayUtils.isEmptyCollection(viewModel.uids)) {
            viewModel.loadUserInfo()
        } else {
            BlackListManager.pullBlackList(BlacklistPullCallback(viewModel))
        }
    }

    override fun onActivityResult(result: Any?) {
        // Without a pending callback, the permission result is ignored.
        val callback = (v as CompatBaseActivity<*>).pendingCallback ?: return
        val sdk = Build.VERSION.SDK_INT
        // Denied only when neither the media permissions nor external storage read is granted
        if ((sdk < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED &&
                    (sdk < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                            ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != PackageManager.PERMISSION_GRANTED)) &&
            ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
        ) {
            // For example, on API 33 with READ_MEDIA_IMAGES granted, onConfirm runs even when
            // external storage read is denied.
            callback.onCancel()
        } else {
            callback.onConfirm()
        }
    }

    /**
     * Returns false when the permission request fails or info is null. Otherwise it returns true
     * only when performReceiveContent leaves no content unconsumed.
     */
    fun commitContent(info: InputContentInfoCompat?, flags: Int, opts: Bundle?): Boolean {
        val v = this.v as View
        var extras = opts
        // flag 1: grant read permission on the content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                info!!.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val unwrap = info.unwrap() as InputContentInfo
            // The unwrapped platform info goes into a copy of opts, so the caller's Bundle is not
            // modified.
            extras = if (opts == null) { Bundle() } else { Bundle(opts) }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrap)
        }

        // Below API 25, or without flag 1, the original opts pass through untouched.
        val impl = info ?: return false
        val clip = ClipData(
            impl.description,
            ClipData.Item(impl.contentUri)
        )

        // source 2: content comes from the input method
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(impl.linkUri)
        builder.setExtras(extras)
        return ViewCompat.performReceiveContent(v, builder.build()) == null
    }

    fun copyScenes(): HashMap<String, String> {
        val e = v as RotyWebView
        // A load requested without a scene key triggers a log warning and a short toast, but the
        // parameters are still returned.
        if (e.loadRequested && !e.sceneParams.containsKey("scene")) {
            Logger2.warn(
                "RotyWebView",
                "WebView警告：在发起请求前，请调用markScene()，标记场景!!"
            )
            ToastUtils.showToast(Toast.LENGTH_SHORT, "WebView警告：在发起请求前，请调用markScene()，标记场景!!")
        }
        // A new HashMap is returned, so callers cannot alter the web view's own sceneParams
        // through it.
        return HashMap(e.sceneParams)
    }
}
