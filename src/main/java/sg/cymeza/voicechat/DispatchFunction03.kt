/*
 * Acts as a single zero-argument function that casts target to the type its kind expects, then
 * either computes a value or runs one UI or notification action. Kinds 0, 1 and 6 return a
 * computed value. Kind 7 and every other unmatched kind return a new HostFragment.Delegate. The
 * remaining kinds return Unit after their side effect. The caller must pair each kind with a
 * matching target, because a mismatch fails the cast with ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import androidx.camera.core.ImageCapture
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.dalvadex.live.home.tab.home.widget.card.ArcLayoutManager
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchReport
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.fourth.privacy.PrivacyActivity
import sg.dalvadex.live.personal.fourth.privacy.PrivacyLaunchParam
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy
import sg.dalvadex.live.ranking.room.GuestContributionDialog
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

// Shared Function0 whose work is picked by kind.
class DispatchFunction03(
    val target: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Each branch returns directly, so the when is used only for control flow.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Mic-number types other than 0 and 3 return the literal "Unknown" without any resource
                // lookup.
                val resId = when ((target as MultiRoomThemeMicNumItem).type) {
                    0 -> R.string.yv
                    3 -> R.string.yx
                    else -> return "Unknown"
                }
                // NewResourceUtils is tried first, and any Exception from it falls back to
                // ResourceUtils for the same id.
                return try {
                    NewResourceUtils.getString(resId)
                } catch (e: Exception) {
                    ResourceUtils.getString(resId)
                }
            }
            // Half of the layout manager's radius as a Float; for example, mRadius 300 gives
            // 150.0f.
            1 -> return (target as ArcLayoutManager).mRadius / 2.0f
            2 -> {
                val nfy = target as PSC_MRGuestContriListEntryNfy
                // Every registered listener receives the same notification, in the collection's
                // iteration order.
                val iterator = GuestContriListNotifier.listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onGuestContriListEntry(nfy)
                }
                return Unit
            }
            3 -> {
                val fragment = target as EyeMatchCaptureFragment
                val cameraReady = fragment.cameraStarted
                val logTag = fragment.logTag
                // Until the fragment reports its camera as started, a tap only logs and captures
                // nothing.
                if (cameraReady) {
                    // Without mounted external storage, a toast is shown instead and no file is
                    // created.
                    if (!StorageUtils3.isExternalStorageMounted()) {
                        val message = try {
                            NewResourceUtils.getString(R.string.zm)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.zm)
                        }
                        ToastUtils.show(0, message)
                    } else {
                        // The current time in milliseconds names the cache file, and
                        // NewResourceUtils supplies the file when the plugin locator returns null.
                        val fileName = System.currentTimeMillis().toString()
                        val file = PluginRegistry.CacheFileLocator.getCacheFile(fragment.requireActivity(), fileName)
                            ?: NewResourceUtils.getCacheFile(fileName)
                        LogFacade.verbose(logTag, "takePhoto file path=" + file.absolutePath)
                        val options = ImageCapture.OutputFileOptions.Builder(file).build()
                        val controller = fragment.controller
                        val executors = AppExecutors.getInstance()
                        // The shared background executor is created on first use, before it is
                        // handed to takePicture.
                        if (executors.backgroundExecutor == null) {
                            executors.initBackgroundExecutor()
                        }
                        // CameraX delivers the result later to PhotoCaptureCallback, so the report
                        // below records the request rather than a saved photo.
                        controller.takePicture(options, executors.backgroundExecutor, PhotoCaptureCallback(fragment))
                        EyeMatchReport.report("2")
                    }
                } else {
                    LogFacade.verbose(logTag, "camera not init done")
                }
                return Unit
            }
            4 -> {
                val dialog = target as LbsMatchSettingDialog
                dialog.confirmSetting()
                return Unit
            }
            5 -> {
                // The activity serves as the Context that starts PrivacyActivity, with a fresh
                // PrivacyLaunchParam as its extra.
                val context: Context = target as PersonalSettingActivity
                // The click is reported before the activity is launched.
                SettingBtnClickReporter.report("2")
                val intent = Intent(context, PrivacyActivity::class.java)
                intent.putExtra("key_launch_privacy", PrivacyLaunchParam())
                context.startActivity(intent)
                return Unit
            }
            6 -> return GuestContributionDialog.createContent(target as GuestContributionDialog)
            else -> {
                val host = target as HostFragment
                return HostFragment.Delegate(host)
            }
        }
    }
}
