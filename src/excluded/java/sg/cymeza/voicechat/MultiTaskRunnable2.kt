package sg.cymeza.voicechat

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.impl.SessionConfig
import com.appsflyer.internal.AFi1iSDK
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import org.json.JSONException
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

/**
 * Runs one of several unrelated jobs picked by taskType; the types of payload and argument depend
 * on taskType, and a cast fails if they don't match. Any value outside 0..5 falls through to the
 * live component update at the end.
 */
class MultiTaskRunnable2(val taskType: Int, val payload: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val listenableFuture = payload as BitmapFutureHolder
                val bitmap = argument as Bitmap

                val completer = listenableFuture.completionEvent as BitmapCompleter
                // The cancellation flag is read only after the main-thread check has passed.
                ThreadChecks.checkMainThread()

                // A cancelled completer drops the bitmap and never calls the handler.
                if (!completer.cancelled) {
                    val e = completer.completionHandler
                    // The handler runs on its own executor, not on the thread that delivered the
                    // bitmap.
                    e.executor.execute(TaskRunnable7(0, e, bitmap))
                }
                return
            }
            1 -> {
                val request = payload as SurfaceRequestNode
                val surfaceProvider = argument as SurfaceOutputHandle
                val frame = surfaceProvider.getSurface(
                    request.executor,
                    SurfaceCloseListener(request, surfaceProvider)
                )
                // The surface is registered with the renderer before it is recorded, and the map
                // is keyed by provider so the close listener can find it.
                request.renderer.registerOutputSurface(frame)
                request.outputSurfaces.put(surfaceProvider, frame)
                return
            }
            2 -> {
                val resultListener = payload as CaptureResultListener
                val outConfig = argument as SessionConfig.y
                // The listener is removed from both lists; removing it from only one leaves it
                // still attached.
                outConfig.y.v.remove(resultListener)
                outConfig.v.remove(resultListener)
                return
            }
            3 -> {
                AFi1iSDK.z(payload as AFi1iSDK, argument as Context)
                return
            }
            4 -> {
                val context = payload as Context
                val applicationId = argument as String
                val attributionTracker = AppContextHolder3
                // The whole branch is skipped when the tracker is shielded, and any Throwable is
                // recorded against it instead of being thrown.
                if (!CrashShieldUtil.isShielded(attributionTracker)) {
                    try {
                        try {
                            val appConfig = AppConfigReader.Builder.fromContext(context)
                            val sharedPreferences = MMKVFactory.getPreferences("com.facebook.sdk.attributionTracking")
                            val pingKey = applicationId + "ping"
                            // A stored value of 0 means no install ping has been recorded for this
                            // application id.
                            val lastPing = sharedPreferences.getLong(pingKey, 0L)

                            val eventParameters = try {
                                AppEventsLoggerUtility.z(
                                    AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                    appConfig,
                                    AnonymousDeviceIdProvider.getAnonymousDeviceId(context),
                                    AppContextHolder3.isEventUsageLimited(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // This wrap is caught by the Exception handler below, logged and
                                // dropped.
                                throw FacebookException("An error occurred while publishing install.", e)
                            }

                            // For applicationId "123" the path is "123/activities".
                            val path = String.format("%s/activities", applicationId)
                            val installRequest = GraphRequest.x.b(null, path, eventParameters, null)

                            // The request is built on every run, but x() is called only when no
                            // ping is stored. The timestamp is saved only when that result's x is
                            // null, so any other result leaves 0 and the next run tries again.
                            if (lastPing == 0L) {
                                val availableServer = installRequest.x().x
                                if (availableServer == null) {
                                    val editor = sharedPreferences.edit()
                                    editor.putLong(pingKey, System.currentTimeMillis())
                                    editor.apply()
                                    SdkLogger.Companion.log(LoggingBehavior.APP_EVENTS, AppContextHolder3.tag, "MOBILE_APP_INSTALL has been logged")
                                    return
                                }
                            }
                        } catch (e: Exception) {
                            SdkLogUtils.logDebug("Facebook-publish", e)
                            return
                        }
                    } catch (t: Throwable) {
                        CrashShieldUtil.recordCrash(t, attributionTracker)
                    }
                }
                return
            }
            5 -> {
                val taskRunnable = payload as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                // false: the job is not rescheduled.
                taskRunnable.jobFinished(jobParams, false)
                return
            }
        }

        val liveComponent = payload as LiveRoomUIComponent
        val source = argument as String
        liveComponent.scheduleSurfaceLayoutUpdate(source)
    }
}
