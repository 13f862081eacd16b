package sg.cymeza.voicechat

import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.lorlator.mobile.mediasdk.YYMedia
import java.io.File
import kotlinx.coroutines.withContext
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.newpanel.GiftMorePanelBottomView
import sg.dalvadex.live.gift.newpanel.GiftPanelEvent
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner
import sg.dalvadex.live.information.component.UserInfoAvatarComponent

/**
 * Serves several callback interfaces. Each method casts target to the type it needs, so a target
 * of another type throws ClassCastException.
 */
class CallbackDelegate2(val target: Any) : HorizontalGiftSpinner.SelectionListener,
    ResultCallback5<Any?>, YYMedia.StatReportListener {
    /** The media SDK's stat map (target is the session's stat hook set by setSpc), reported as event 05802054. */
    override fun reportStats(stats: HashMap<String, String?>) {
        // An empty stats map reports nothing.
        if (!stats.isEmpty()) {
            StatReporter.report(GNStatReportWrapper().putMap(stats), "05802054")
        }
    }

    override fun accept(o: Any?) {
        val userInfoAvatarComponent = target as UserInfoAvatarComponent
        val intent = o as Intent?
        if (intent != null) {
            // The counter moves on after each use, so the next pick gets a new file name.
            val fileName: String = StringFormat.concat("temp_tieba_picture_", TempPhotoCounter.index)
            TempPhotoCounter.index++
            val output: File = if (Environment.getExternalStorageState() == "mounted") {
                NewResourceUtils.getExternalTempFile(fileName)
            } else {
                NewResourceUtils.getInternalTempFile(fileName)
            }
            // The file is removed only when the VM exits normally.
            output.deleteOnExit()
            val path: String = output.getPath()
            val activity: FragmentActivity? = userInfoAvatarComponent.getActivity()
            // Without an activity, no coroutine is launched and the avatar helper is set to null.
            userInfoAvatarComponent.job = if (activity != null) CoroutineBuilders.launchWithDefaults(LifecycleScopes.of(activity)) {
                // The picked picture is copied into the temp file on the IO dispatcher, then cropped
                // into the avatar file, as the component's own picker does.
                val copied = withContext(DispatcherHolder.getIoDispatcher()) {
                    ServiceRegistry2.getService(ImageCropHelper::class.java)?.handleCropResult(activity, intent, output) ?: false
                }
                if (copied) {
                    userInfoAvatarComponent.albumLauncher?.launch(
                        AlbumCropExtra(path, userInfoAvatarComponent.getAvatarFile()?.absolutePath)
                    )
                } else {
                    AppLog.error("UserInfoAvatarComponent", "album pick copy fail: $path")
                }
            } else null
        }
    }

    /**
     * Catches any Throwable from loading, including link errors, and returns false after logging
     * it.
     */
    fun loadAntiCloud(libName: String?): Boolean {
        // Forced: the library is always extracted from the APK and loaded from the app's files.
        val loader = NativeLibraryRelinker()
        loader.forceLoad = true
        // uptimeMillis is monotonic, so the logged load time is not affected by wall-clock
        // changes.
        val uptimeMillis = SystemClock.uptimeMillis()
        try {
            loader.loadLibrary(AppContext.get(), libName)
        } catch (e: Throwable) {
            YYLog.errorWithThrowable("AntiCloudUtils", "load " + libName + " fail with", e)
            return false
        }
        YYLog.info(
            "AntiCloudUtils",
            StringBuilder("load ").append(libName).append("cost:").append(SystemClock.uptimeMillis() - uptimeMillis)
                .toString()
        )
        return true
    }

    /**
     * Stores the count on the panel first, then resets the reload listener only if a gift panel
     * component is found.
     */
    override fun onSelected(count: Int) {
        val morePanel = target as GiftMorePanelBottomView
        morePanel.selectedCount = count
        // The panel is looked up from the view's ancestors; outside a gift panel nothing is posted.
        val giftComponent = try {
            GiftPanelLocator.getGiftPanelComponent(morePanel)
        } catch (e: IllegalArgumentException) {
            null
        }
        giftComponent?.postPanelEvent(GiftPanelEvent.GiftPanelEventDefault())
    }
}
