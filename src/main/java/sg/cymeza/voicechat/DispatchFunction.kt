/*
 * Routes one value to one of several UI or repository handlers, chosen by the type code given at
 * construction, so one class can act as both a Kotlin function and a LiveData Observer. The target
 * is cast to the class the chosen branch expects and the value to that branch's payload type, so a
 * mismatched pairing throws ClassCastException. Branch 1 does the most work. On a start-call event
 * it builds an Observable of audio permission results, from a direct check, a queued subject, a
 * jump to the settings screen or a runtime request, and feeds it to MultiStepCallback.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import java.util.LinkedList
import rx.Observable
import rx.subjects.PublishSubject
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.call.com.CallStateViewComponent
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.component.permission.LivePermission
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.utils.SimpleStateConfig
import sg.dalvadex.live.widget.listpage.LoadState

/**
 * 事件回调
 */
class DispatchFunction(private val target: Any?, private val type: Int) : Function1<Any?, Any?>, Observer<Any?> {
    /**
     * Branch 0 returns a Boolean from contains and every other branch returns Unit; as an Observer
     * the result is discarded.
     */
    override fun invoke(available: Any?): Any? = when (type) {
        // A value that is not a PingItem fails the cast rather than returning false.
        0 -> (target as List<*>).contains(available as PingStateMonitor.PingItem)

        1 -> {
            val component = target as CallStateViewComponent
            val callEvent = available as CallEvent
            // Events that are neither StartCall nor StopCall fall through and do nothing.
            if (callEvent is CallEvent.StartCall) {
                val event = callEvent
                LiveLog.info(CallStateViewComponent.moduleTag, "handleStartCallEvent() called with: event = $event")

                val permissionViewModel = component.interactionViewModel
                val activity = event.activity
                val livePermission = LivePermission.LivePermissionAudio.instance
                val permissions = livePermission.permissions
                val deniedPermissions =
                    PermissionUtils.getDeniedPermissions(activity, *permissions.toTypedArray())

                LiveLog.info(
                    PermissionViewModel.moduleTag,
                    "requestPermissions from:com.onCreate, denyPermissions=$deniedPermissions"
                )
                val handled: Observable<LivePermissionResult>
                // With no denied permissions the result is emitted at once from a direct check,
                // with no prompt shown.
                if (deniedPermissions.isEmpty()) {
                    handled =
                        Observable.just(
                            LivePermissionResult(
                                PermissionHelper.checkPermissions(activity, livePermission.permissions),
                                livePermission
                            )
                        )
                } else {
                    // The queue is created lazily and kept on the view model, so it is shared by
                    // every start request that goes through that view model.
                    var pendingSubjects = permissionViewModel.pendingSubjects

                    if (pendingSubjects == null) {
                        pendingSubjects = LinkedList()
                        permissionViewModel.pendingSubjects = pendingSubjects
                    }

                    val result = PublishSubject.create<LivePermissionResult>()
                    // Emptiness is read before the new subject is offered, so only a request
                    // arriving at an empty queue prompts; later ones return their own subject
                    // without prompting.
                    val empty = pendingSubjects.isEmpty()
                    pendingSubjects.offer(result)
                    handled =
                        if (empty.not()) result
                        else {
                            val permissionResults = permissions.map { permission ->
                                PermissionHelper.shouldShowRationale(activity, permission)
                            }

                            // If a rationale would be shown for any permission, the app details
                            // settings screen is opened instead of requesting again, and
                            // SettingJumpOnSubscribe produces the result.
                            if (permissionResults.isNotEmpty() && permissionResults.any {
                                    it
                                }) {
                                LiveLog.info(PermissionViewModel.moduleTag, "requestPermissions() called, needJump")
                                LiveLog.info(
                                    PermissionViewModel.moduleTag,
                                    "jumpToAppPermissionSetting() called with: permissionType = $livePermission"
                                )
                                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                intent.data = Uri.fromParts("package", AppGlobals.getContext().packageName, null)
                                activity.startActivityForResult(intent, 10001)

                                Observable.create(
                                    SettingJumpOnSubscribe(permissionViewModel, livePermission, activity)
                                )
                            } else {
                                // Otherwise each permission is requested, observed on the
                                // provider's scheduler, mapped to a LivePermissionResult by
                                // UiCallback, then passed through ResultHandler with the same
                                // "com.onCreate" origin used in the log.
                                RxPermissionsRequester(activity).requestEach(*permissions.toTypedArray())
                                    .observeOn(SchedulerProvider.getInstance().scheduler)
                                    .map(
                                        MapFuncAdapter<PermissionState, LivePermissionResult>(
                                            UiCallback(livePermission, 1)
                                        )
                                    )
                                    .map(
                                        ResultFuncAdapter<LivePermissionResult, LivePermissionResult>(
                                            ResultHandler(0, "com.onCreate", permissionViewModel)
                                        )
                                    )
                            }
                        }
                }

                val onResult = MultiStepCallback(0, component, event)
                // The subscription is not stored; every emitted result goes to MultiStepCallback.
                handled.subscribe { onResult(it) }
            } else if (callEvent is CallEvent.StopCall) {
                val event = callEvent
                // The call is ended before the activity finishes, and delayFinish is passed
                // through unchanged.
                component.callViewModel.endCall()
                component.finishActivity2(event.delayFinish)
            }
            Unit
        }

        2 -> {
            val fragment = target as MultiRoomThemeFragment
            val loadState = available as LoadState
            LogFacade.debug("MultiRoomThemeFragment", "observeLiveData() loadState:$loadState")
            fragment.showLoadState(loadState)
            Unit
        }

        3 -> {
            val fragment = target as RoomTabFragment
            val userReportLiveRoomEvent = available as UserReportLiveRoomEvent
            // The reported owners' rooms leave the shown list.
            fragment.getRoomListViewModel().updateRoomIds(userReportLiveRoomEvent.allReportedOwnerUids.toSet())
            Unit
        }

        4 -> {
            val activity = target as WalletActivity
            val color = available as Int
            activity.binding.rootView.setBackgroundColor(color)
            Unit
        }

        5 -> {
            val fragment = target as EyeMatchMatchingFragment
            // The state may be null; null, or a value matching none of the three statuses, leaves
            // matching unchanged.
            val state = available as Int?
            val settingViewModel = fragment.settingViewModel
            if (state != null && state == fragment.matchViewModel.statusStart) {
                settingViewModel.matching = true
            } else if (state != null && state == fragment.matchViewModel.statusFailed) {
                settingViewModel.matching = false
                // The message comes from NewResourceUtils, and ResourceUtils is used if that
                // throws.
                val toast = try {
                    NewResourceUtils.getString(R.string.ahx)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.ahx)
                }

                ToastUtils.show(0, toast)
                // The activity is looked up at this point, so a fragment that is no longer
                // attached shows the toast but goes back nowhere.
                fragment.activity?.onBackPressed()
            } else if (state != null && state == fragment.matchViewModel.statusStop) {
                settingViewModel.matching = false
            }
            Unit
        }

        6 -> {
            val repo = target as ChatViewModel2
            val list = available as List<*>?
            LogFacade.info("MultiRoomAtmosphereRepo", "getMultiRoomThemeList()  atmosphereList:$list")
            // A null or empty list skips every store update and publishes null to
            // multiRoomThemeObservable.
            if (list != null && !list.isEmpty()) {
                val flag = RoomTypeUtils.getVoiceRoomFlag()
                val store = MultiRoomThemeStore.Holder.INSTANCE
                // The copy keeps the store lists separate from the incoming list object.
                val themes = ArrayList<Any?>(list)
                val defaultThemes = store.defaultThemes
                val primaryThemes = store.primaryThemes
                val secondaryThemes = store.secondaryThemes
                // The voice room flag picks the bucket: -1 default, 0 primary, 1 secondary. Any
                // other flag updates no bucket and notifies no callbacks, but still schedules
                // ThemeStoreTask and emits the list.
                when (flag) {
                    -1 -> if (themes.isNotEmpty()) {
                        defaultThemes.clear()
                        defaultThemes.addAll(themes)
                    }
                    0 -> if (themes.isNotEmpty()) {
                        primaryThemes.clear()
                        primaryThemes.addAll(themes)
                    }
                    1 -> if (themes.isNotEmpty()) {
                        secondaryThemes.clear()
                        secondaryThemes.addAll(themes)
                    }
                }
                // The in-memory bucket is already replaced before this background task is queued,
                // so the callbacks below read the new themes.
                AppExecutors.get().execute(TaskType.BACKGROUND, ThemeStoreTask(flag, 1, store))
                // Deliver the stored list to pending callbacks and drop them
                when (flag) {
                    -1 -> {
                        // Each callback receives 200 with the bucket list and is then removed
                        // through the iterator, so each waiting caller is answered once and the
                        // collection is not modified outside its own iterator.
                        val iterator = store.defaultCallbacks.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().onResult(200, defaultThemes)
                            iterator.remove()
                        }
                    }
                    0 -> {
                        val iterator = store.primaryCallbacks.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().onResult(200, primaryThemes)
                            iterator.remove()
                        }
                    }
                    1 -> {
                        val iterator = store.secondaryCallbacks.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().onResult(200, secondaryThemes)
                            iterator.remove()
                        }
                    }
                }
                // Observers receive the incoming list, not the store copy.
                LiveDataUtils.emitValue(repo.multiRoomThemeObservable, list)
            } else {
                LiveDataUtils.emitValue(repo.multiRoomThemeObservable, null)
            }
            Unit
        }

        7 -> {
            // A null callback turns this branch into a no-op.
            val callback = target as DeleteFollowCallback?
            val res = available as PCS_AddFollowRes
            callback?.onFollowResult(res.resCode)
            Unit
        }

        8 -> {
            val session = target as MicInviteeSession
            val config = available as SimpleStateConfig
            // Installs a SessionAction bound to this session as the config's event hook.
            config.onEventHook = SessionAction(session, 4)
            Unit
        }

        else -> {
            // Any type outside 0 to 8 lands here. The value is only cast, so it must be a list or
            // null, and the view model recomputes its selected tag positions by itself.
            val viewModel = target as RoomDetailViewModel
            available as List<*>?
            RoomDetailViewModel.updateSelectedTagPositions(viewModel)
            Unit
        }
    }

    override fun onChanged(value: Any?) {
        // LiveData deliveries go through the same dispatch as direct function calls.
        invoke(value)
    }
}
