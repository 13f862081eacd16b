package sg.cymeza.voicechat

import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.lorlator.mobile.mediasdk.YYMedia
import java.io.File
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
    override fun reportStats(stats: HashMap<String, String?>) {
        target as DefaultMediaStatReporter
        // An empty stats map reports nothing.
        if (!stats.isEmpty()) {
            // The stat holder is always null here, so reporting ends in a NullPointerException
            val holder: StatCenter.Holder? = null
            holder!!.reporter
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
            userInfoAvatarComponent.setAvatarHelper(if (activity != null) CoroutineBuilders.launchWithDefaults(
                LifecycleScopes.of(activity),
                null,
                null,
                UserInfoAvatarComponent.AlbumPickCoroutine(
                    userInfoAvatarComponent,
                    path,
                    intent,
                    null
                ),
                3
            ) else null)
        }
    }

    /**
     * Catches any Throwable from loading, including link errors, and returns false after logging
     * it.
     */
    fun loadAntiCloud(libName: String?): Boolean {
        target as AntiCloudUtils.Loader
        val logger = LoadLogger()
        val loader = LibraryLoaderInstance()
        loader.logger = logger
        loader.force = true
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
            BuilderUtils.newBuilder("load ", libName, "cost:").append(SystemClock.uptimeMillis() - uptimeMillis)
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
        val giftComponent = ComponentFinder.getGiftPanelComponent(morePanel)
        giftComponent?.setReloadListener(GiftPanelEvent.GiftPanelEventDefault())
    }
}
