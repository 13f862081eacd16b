/*
 * Static helpers that decide when the live room appears in a floating window, start or stop that
 * window by sending commands to LiveFloatWindowService, and report the user's absent or active
 * state to the room session. All state is held in static flags shared by every caller: whether the
 * window is showing, whether it is external, whether the owner's multi-live room may float,
 * screen-off, and whether the hide path ran. showLiveInFloatWindowIfNeeded is the main entry and
 * chooses between resumeLiveFloat, stopLiveInFloatWindow2 and exitLiveFloat from foreground state
 * and the session. hideLiveFloatAndMuteAudioPlayer sets hideInvoked so that a later
 * resumeLiveFloat calls release() on the active room when self audio is not muted.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.stat.AudienceLiveStat;
import sg.dalvadex.live.room.stat.OwnerStatTracker;
import unnamed.IntegerFormatter;

public final class LiveFloatWindowManager {
   public static final String logTag = LiveTag.create("Utils", LiveTag.Category.MODULE, "FloatWindow");
   /**
    * True while the window uses any type other than 2; updateAbsentStatus reads it so a
    * backgrounded user with an external window is not counted absent.
    */
   public static boolean isExternalFloatWindow = false;
   /**
    * Written through setIsLiveInFloatWindow2 so CommonStaticData.inSmallWindow stays equal to it;
    * stopLiveInFloatWindow2 does nothing while it is false.
    */
   public static boolean isLiveInFloatWindow = false;
   /**
    * Lets the owner's own room float; without it resumeLiveFloat shows no window in the owner's
    * room.
    */
   public static boolean isMultiBroadcasterInFloatWindow = false;
   /**
    * When true, updateAbsentStatus counts the user absent in every branch.
    */
   public static boolean isScreenOff = false;
   /**
    * While false, resumeLiveFloat calls resetState() on the active room of a valid session.
    */
   public static boolean isStarted = false;
   public static final BroadcastReceiver broadcastReceiver;
   /**
    * Set last by hideLiveFloatAndMuteAudioPlayer and cleared by stopLiveInFloatWindow2 when it
    * closes a showing window.
    */
   public static boolean hideInvoked = false;

   static {
      // Each received intent is wrapped in a ViewTaskRunnable with argument 4, the same form
      // resumeLiveFloat uses to start the service, and posted through ThreadUtils2 instead of
      // running inside onReceive.
      broadcastReceiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context context, Intent intent) {
           ThreadUtils2.post(new ViewTaskRunnable(intent, 4));
         }

      };
   }

   /**
    * Closes the window, then leaves the room with reason "float.exitLiveFloat" unless the session
    * is still preparing.
    */
   public static void exitLiveFloat(Context context, String closeType) {
      stopLiveInFloatWindow2(context, closeType);
      if (!RoomHelper.getSessionState().isPreparing()) {
         RoomHelper.getSession().leaveRoom("float.exitLiveFloat", false);
      }

   }

   /**
    * Returns true only when the app is in the background, the local setting is enabled and overlay
    * permission is granted; all three inputs are logged first. In the foreground it is always
    * false, so resumeLiveFloat then picks window type 2.
    */
   public static boolean isAllowShowExternalFloatWindow() {
      boolean isBackground = ForegroundMonitor.INSTANCE.isInForeground() ^ true;
      boolean isLocalEnable = SettingsStore.INSTANCE.isEnableExternalFloatWindow();
      boolean isPermissionAllowed = FloatWindowUtils.isOverlayPermissionAllowed();
      StringBuilder message = new StringBuilder();
      message.append("isAllowShowExternalFloatWindow, isLocalEnable:");
      message.append(isLocalEnable);
      message.append(", isPermissionAllowed:");
      message.append(isPermissionAllowed);
      message.append(", isBackground:");
      message.append(isBackground);
      YYLog.info(logTag, message.toString());
      return isBackground && isLocalEnable && isPermissionAllowed;
   }

   /**
    * True only for a valid multi-live session that is the user's own room.
    */
   public static boolean isMyRoomMultiLive() {
      boolean isMultiLive = isMultiLive2();
      boolean result;
      if (isMultiLive && RoomHelper.getSessionState().isMyRoom()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * An invalid session returns false even if its multi-live flag is set.
    */
   public static boolean isMultiLive2() {
      boolean isValid = RoomHelper.getSessionState().isValid();
      boolean result = false;
      if (isValid) {
         result = false;
         if (RoomHelper.getSessionState().isMultiLive()) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Fills the extras used to reopen the room from the float window. Room type: voice with multi
    * type 3 gives 14, other voice gives 5; non-voice type 2 gives 10, 0 gives 2, 3 or -1 gives 13,
    * 1 gives 8, and any other type writes no "roomtype" key.
    */
   public static void putRoomTypeExtras(Bundle bundle) {
      bundle.putBoolean("start_live_now", true);
      bundle.putBoolean("resume_from_float_window", true);
      bundle.putInt("extra_live_video_owner_info", RoomHelper.getSessionState().ownerUid());
      if (RoomHelper.getSessionState().isVoiceRoom()) {
         if (RoomHelper.getSessionState().getMultiRoomType() == 3) {
            bundle.putInt("roomtype", 14);
         } else {
            bundle.putInt("roomtype", 5);
         }
      } else if (RoomHelper.getSessionState().getMultiRoomType() == 2) {
         bundle.putInt("roomtype", 10);
      } else if (RoomHelper.getSessionState().getMultiRoomType() == 0) {
         bundle.putInt("roomtype", 2);
      } else if (RoomHelper.getSessionState().getMultiRoomType() == 3 || RoomHelper.getSessionState().getMultiRoomType() == -1) {
         bundle.putInt("roomtype", 13);
      } else {
         if (RoomHelper.getSessionState().getMultiRoomType() == 1) {
            bundle.putInt("roomtype", 8);
         }

      }
   }

   /**
    * Shows the float window when allowed, then in every case refreshes the room's active state and
    * undoes the effects of an earlier hide.
    */
   public static void resumeLiveFloat(Context context) {
      YYLog.info(logTag, "resumeLiveFloatAndUnmuteAudioPlayer");
      // With a live activity on top of a foreground app no window is shown, but the steps after
      // this block still run.
      if (AppContext2.getTopActivity() instanceof LiveVideoBaseActivity && ForegroundMonitor.INSTANCE.isInForeground()) {
         YYLog.error(logTag, "resumeLiveFloatAndUnmuteAudioPlayer do not show live float window because in live activity");
      } else {
         boolean shouldShowFloatWindow;
         // Other users' rooms always qualify; the owner's room only when
         // isMultiBroadcasterInFloatWindow is set.
         if (RoomHelper.getSessionState().isMyRoom() && isMultiBroadcasterInFloatWindow || !RoomHelper.getSessionState().isMyRoom()) {
            shouldShowFloatWindow = true;
         } else {
            shouldShowFloatWindow = false;
         }

         LiveRoomState roomState = RoomHelper.getSessionState();
         StringBuilder message = new StringBuilder();
         message.append("startLiveInFloatWindow is called, shouldShowFloatWindow=");
         message.append(shouldShowFloatWindow);
         YYLog.info(logTag, message.toString());
         // A room id of 0 or an invalid session shows nothing even when the checks above pass.
         if (roomState.isValid() && roomState.roomId() != 0L && shouldShowFloatWindow) {
            // The flag is set before the service is started, so a stop arriving meanwhile still
            // sends its close command.
            setIsLiveInFloatWindow2(true);
            // system overlay window types when shown outside the app, otherwise an in-app window
            int windowType;
            if (isAllowShowExternalFloatWindow()) {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  windowType = 2038;
               } else {
                  windowType = 2003;
               }
            } else {
               windowType = 2;
            }

            IntegerFormatter.complete("getWindowParamsType:", windowType, logTag);
            // Any type other than 2 counts as external, which also tells the active room's
            // controller when the value changes.
            setIsExternalFloatWindow(windowType != 2);
            Intent intent = new Intent(context, LiveFloatWindowService.class);
            // Command 0 asks the service to show; stopLiveInFloatWindow2 sends 1.
            intent.putExtra("extra_cmd", 0);
            intent.putExtra("extra_window_params_type", windowType);
            ViewTaskRunnable startTask = new ViewTaskRunnable(intent, 4);
            if (ForegroundMonitor.INSTANCE.isInForeground()) {
               YYLog.info(logTag, "startLiveInFloatWindow is called, startService, isAppForeground = true");
               startTask.run();
            } else {
               // Background start is delayed only on HUAWEI devices with a positive setting; for
               // example a delay of 1500 posts startTask with 1500, while 0 or another
               // manufacturer runs it at once.
               long delay = RotyLiveSettings.INSTANCE.delayShowExternalFloatWinForHuaweiDevice();
               boolean delayShow;
               if (delay > 0L && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                  delayShow = true;
               } else {
                  delayShow = false;
               }

               StringBuilder startMessage = new StringBuilder();
               startMessage.append("startLiveInFloatWindow is called, startService, isAppForeground = false, delayShow = ");
               startMessage.append(delayShow);
               startMessage.append(", delay = ");
               startMessage.append(delay);
               YYLog.info(logTag, startMessage.toString());
               if (delayShow) {
                  ThreadUtils2.postDelayed(startTask, delay);
               } else {
                  startTask.run();
               }
            }
         }
      }

      ForegroundServiceController activeRoom = RoomAccessor.getActiveRoom();
      if (!isStarted && RoomHelper.getSessionState().isValid() && activeRoom != null) {
         activeRoom.resetState();
      }

      // The user is marked active on every call, even when no window was shown.
      RoomHelper.getSession().setUserActive(true);
      // Only after a hide does this re-enable upload, and only when self audio is not muted.
      if (hideInvoked) {
         YYLog.info(logTag, "resumeLiveFloatAndUnmuteAudioPlayer sHideLiveFloatAndMuteAudioPlayerInvoked is false");
         YYLog.info(logTag, "unMuteVideoAndAudioUpload");
         ForegroundServiceController uploadRoom = RoomAccessor.getActiveRoom();
         if (uploadRoom != null && !RoomAccessor.getMuteSelfAudioController().isSelfMuted()) {
            uploadRoom.release();
         }
      }

      // An owner in a floating multi-live room is no longer absent, so the flag is cleared and the
      // session is notified.
      if (RoomHelper.getSessionState().isMyRoom() && RoomHelper.getSessionState().isLiveBroadcasterAbsent() && isMultiBroadcasterInFloatWindow) {
         RoomHelper.getSessionState().setLiveBroadcasterAbsent(false);
         RoomHelper.getSession().onOwnerAbsentChanged();
         RoomHelper.getSessionState().getRoomMode();
      }

   }

   /**
    * Records the new external state; the active room's controller is told only when the value
    * changes, and the comparisons must run before the final assignment.
    */
   public static void setIsExternalFloatWindow(boolean isExternal) {
      if (isExternal) {
         // Runs on every call with true, even if the window was already external.
         AudienceLiveStat.getInstance().statData.extraMap.put("in_ex_l_f_w", "1");
         OwnerLiveStatReporter.Companion companion = OwnerLiveStatReporter.Companion;
         OwnerStatTracker.getInstance(OwnerLiveStatReporter.class).markInExLowFrequencyWifi(false);
      }

      if (isExternalFloatWindow) {
         if (!isExternal) {
            YYLog.info(FloatWindowUtils.TAG, "setIsInExternalFloatWindowToSdk:false");
            ForegroundServiceController controller = RoomAccessor.getActiveRoom();
            if (controller != null) {
               controller.setInExternalFloatWindow(false);
            }
         }
      } else if (isExternal) {
         YYLog.info(FloatWindowUtils.TAG, "setIsInExternalFloatWindowToSdk:true");
         ForegroundServiceController controller = RoomAccessor.getActiveRoom();
         if (controller != null) {
            controller.setInExternalFloatWindow(true);
         }
      }

      if (isExternalFloatWindow != isExternal) {
         StringBuilder message = new StringBuilder();
         message.append("setIsExternalFloatWindow old:");
         message.append(isExternalFloatWindow);
         message.append(", new:");
         message.append(isExternal);
         YYLog.info(logTag, message.toString());
      }

      isExternalFloatWindow = isExternal;
   }

   /**
    * Keeps isLiveInFloatWindow and CommonStaticData.inSmallWindow equal; both are written here.
    */
   public static void setIsLiveInFloatWindow2(boolean isLive) {
      StringBuilder message = new StringBuilder();
      message.append("setIsLiveInFloatWindow() called with: isLiveInFloatWindow = [");
      message.append(isLive);
      message.append(']');
      YYLog.info(logTag, message.toString());
      isLiveInFloatWindow = isLive;
      CommonStaticData.inSmallWindow = isLive;
      LogHelper3.log("setInSmallWindow:", isLive, "CommonStaticData");
   }

   /**
    * callBy only appears in the log, to trace which path changed the flag.
    */
   public static void setMultiBroadcasterInFloatWindow(String callBy, boolean value) {
      StringBuilder message = new StringBuilder();
      message.append("setMultiBroadcasterInFloatWindow[");
      message.append(callBy);
      message.append("], value:");
      message.append(value);
      YYLog.info(logTag, message.toString());
      isMultiBroadcasterInFloatWindow = value;
   }

   /**
    * A null activity falls back to the current CompatBaseActivity; nothing happens when none
    * exists or when the top activity can handle a deep link.
    */
   public static void showLiveInFloatWindowIfNeeded(Activity activity) {
      Activity topActivity = activity;
      if (activity == null) {
         topActivity = CompatBaseActivity.getCurrent();
      }

      StringBuilder message;
      if (topActivity == null) {
         YYLog.error(logTag, "showLiveInFloatWindowIfNeeded cur top activity is null");
      } else if (DeepLinkUtil.canHandleDeepLink(topActivity)) {
         YYLog.info(logTag, "showLiveInFloatWindowIfNeeded cur top activity is DeepLinkActivity");
      } else {
         boolean isForeground = ForegroundMonitor.INSTANCE.isInForeground();
         message = new StringBuilder();
         message.append("showLiveInFloatWindowIfNeeded isAppForeground:");
         message.append(isForeground);
         message.append(", cur top activity:");
         message.append(topActivity);
         YYLog.info(logTag, message.toString());
         if (!isForeground) {
            // An external window already showing is left alone, so the service is not started
            // twice.
            if (isLiveInFloatWindow && isExternalFloatWindow) {
               YYLog.info(logTag, "showLiveInFloatWindowIfNeeded, external float window is showing, return");
            } else if (RoomHelper.getSessionState().isValid() && (!RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isMyRoom() && RoomHelper.getSessionState().isMultiLive()) && isAllowShowExternalFloatWindow()) {
               if (isMyRoomMultiLive()) {
                  // Set before resuming so resumeLiveFloat's own-room check lets the owner's
                  // multi-live room float.
                  setMultiBroadcasterInFloatWindow("showExternalFloatWindow", true);
               }

               resumeLiveFloat(topActivity);
            } else {
               YYLog.info(logTag, "showLiveInFloatWindowIfNeeded, check not pass, reurn");
            }
         } else if (topActivity instanceof LiveVideoBaseActivity) {
            stopLiveInFloatWindow2(topActivity, null);
         } else if (!RoomHelper.getSessionState().isValid()) {
            exitLiveFloat(topActivity, null);
         } else {
            resumeLiveFloat(topActivity);
         }

      }
   }

   /**
    * Sends the close command only while a window is showing; repeated calls after that do nothing.
    */
   public static void stopLiveInFloatWindow2(Context context, String closeType) {
      StringBuilder message = new StringBuilder();
      message.append("stopLiveInFloatWindow type = ");
      message.append(closeType);
      message.append("; sIsLiveInFloatWindow = ");
      message.append(isLiveInFloatWindow);
      YYLog.info(logTag, message.toString());
      if (isLiveInFloatWindow) {
         Intent intent = new Intent(context, LiveFloatWindowService.class);
         intent.putExtra("extra_cmd", 1);

         // Stat extras are best effort: if gathering them throws, the error is logged and the
         // intent still goes out with the close command alone.
         try {
            if (!TextUtils.isEmpty(closeType)) {
               intent.putExtra("extra_close_type", closeType);
            }

            String roleType;
            // Role "1" is the owner, "2" an audience member on a mic link, "3" any other audience
            // member.
            if (RoomHelper.getSessionState().isMyRoom()) {
               roleType = "1";
            } else {
               roleType = String.valueOf(RoomAccessor.getMicConnectController().isOnMicLink() ? 2 : 3);
            }

            String liveType = RoomTypeInfo.getRoomTypeCode();
            int ownerUid = RoomHelper.getSessionState().ownerUid();
            intent.putExtra("extra_role_type", roleType);
            intent.putExtra("extra_live_type", liveType);
            intent.putExtra("extra_live_uid", ownerUid);
         } catch (Throwable error) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("stopLiveInFloatWindow() stat call error, type = [");
            errorMessage.append(closeType);
            errorMessage.append(']');
            YYLog.errorWithThrowable(logTag, errorMessage.toString(), error);
         }

         // Flags are cleared before the service call, so state reads as closed even if the start
         // fails quietly.
         setIsLiveInFloatWindow2(false);
         hideInvoked = false;
         ComponentUtils.startServiceQuietly(intent);
      }

   }

   /**
    * Computes whether the user counts as absent and pushes it to the session; an invalid session
    * changes nothing.
    */
   public static void updateAbsentStatus(String callBy, boolean isForceAbsent) {
      StringBuilder message = new StringBuilder();
      message.append("updateAbsentStatus callBy:");
      message.append(callBy);
      message.append(", isForceAbsent:");
      message.append(isForceAbsent);
      message.append(", isScreenOff:");
      message.append(isScreenOff);
      YYLog.info(logTag, message.toString());
      if (RoomHelper.getSessionState().isValid()) {
         boolean isMyRoom = RoomHelper.getSessionState().isMyRoom();
         boolean absent = false;
         // Audience branch: on a mic link a phone call also counts as absent, while plain audience
         // ignores calls. Either way setOngoing gets the absent value and setUserActive its
         // negation.
         if (!isMyRoom) {
            if (RoomAccessor.getMicConnectController().isOnMicLink()) {
               boolean isForeground = ForegroundMonitor.INSTANCE.isInForeground();
               boolean isInPhoneCall = !PhoneStateMonitor.instance.idle;
               // Example: not forced, screen on, in the background with an external window and no
               // call gives absent false, so the user stays active.
               if (isForceAbsent || isScreenOff || !isForeground && !isExternalFloatWindow || isInPhoneCall) {
                  absent = true;
               }

               StringBuilder micMessage = new StringBuilder();
               micMessage.append("updateOnMicLinkUserStatus, absent:");
               micMessage.append(absent);
               micMessage.append(",isForeground：");
               micMessage.append(isForeground);
               micMessage.append("，sIsExternalFloatWindow:");
               micMessage.append(isExternalFloatWindow);
               micMessage.append(",isInPhoneCall:");
               micMessage.append(isInPhoneCall);
               YYLog.info(logTag, micMessage.toString());
               if (RoomAccessor.getActiveRoom() != null) {
                  RoomAccessor.getActiveRoom().setOngoing(absent);
               }

               RoomHelper.getSession().setUserActive(absent ^ true);
               return;
            }

            boolean isForeground = ForegroundMonitor.INSTANCE.isInForeground();
            if (isForceAbsent || isScreenOff || !isForeground && !isExternalFloatWindow) {
               absent = true;
            }

            StringBuilder audienceMessage = new StringBuilder();
            audienceMessage.append("updateNormalAudienceStatus, absent:");
            audienceMessage.append(absent);
            audienceMessage.append(", isForeground:");
            audienceMessage.append(isForeground);
            audienceMessage.append(", sIsExternalFloatWindow:");
            audienceMessage.append(isExternalFloatWindow);
            YYLog.info(logTag, audienceMessage.toString());
            if (RoomAccessor.getActiveRoom() != null) {
               RoomAccessor.getActiveRoom().setOngoing(absent);
            }

            RoomHelper.getSession().setUserActive(absent ^ true);
            return;
         }

         if (RoomHelper.getSessionState().isMyRoom()) {
            boolean isForeground = ForegroundMonitor.INSTANCE.isInForeground();
            boolean isInPhoneCall = !PhoneStateMonitor.instance.idle;
            // The owner follows the same rule as a mic-linked audience member, but also records
            // the absent flag on the session state and notifies the session.
            if (isForceAbsent || isScreenOff || !isForeground && !isExternalFloatWindow || isInPhoneCall) {
               absent = true;
            }

            StringBuilder ownerMessage = new StringBuilder();
            ownerMessage.append("updateOwnerStatus, absent:");
            ownerMessage.append(absent);
            ownerMessage.append(",isForeground:");
            ownerMessage.append(isForeground);
            ownerMessage.append("，sIsExternalFloatWindow:");
            ownerMessage.append(isExternalFloatWindow);
            ownerMessage.append(",isInPhoneCall:");
            ownerMessage.append(isInPhoneCall);
            YYLog.info(logTag, ownerMessage.toString());
            RoomHelper.getSession().setUserActive(absent ^ true);
            RoomHelper.getSessionState().setLiveBroadcasterAbsent(absent);
            RoomHelper.getSession().onOwnerAbsentChanged();
            RoomHelper.getSessionState().getRoomMode();
            ForegroundServiceController activeRoom = RoomAccessor.getActiveRoom();
            if (activeRoom != null) {
               activeRoom.setOngoing(absent);
               // Going absent counts the event, stores its start time with uptimeMillis and stops
               // the foreground service; returning calls release() unless self audio is muted,
               // then ends the absent period.
               if (absent) {
                  OwnerStatTracker tracker = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass);
                  tracker.absentCount++;
                  tracker.absentStartMillis = SystemClock.uptimeMillis();
                  activeRoom.stopForegroundService();
                  return;
               }

               if (!RoomAccessor.getMuteSelfAudioController().isSelfMuted()) {
                  activeRoom.release();
               }

               OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass).endAbsent();
               return;
            }

            // With no active room the session flags above are already updated; only the room-level
            // steps are skipped.
            YYLog.info(logTag, "updateOwnerStatus return because audioController == null");
         }
      }

   }

   /**
    * Closes the window, mutes the player, moves the session to background with the given flag and
    * stops the foreground service.
    */
   public static void hideLiveFloatAndMuteAudioPlayer(Context context, boolean exitLiveAfterBackground2Min) {
      String message = "hideLiveFloatAndMuteAudioPlayer isAbsent:false, exitLiveAfterBackground2Min:" + exitLiveAfterBackground2Min;
      YYLog.info(logTag, message);
      stopLiveInFloatWindow2(context, null);
      ForegroundServiceController playerRoom = RoomAccessor.getActiveRoom();
      if (playerRoom != null) {
         playerRoom.mutePlayer();
      }

      RoomHelper.getSession().setForeground(false, exitLiveAfterBackground2Min);
      YYLog.info(logTag, "muteVideoAndAudioUpload");
      ForegroundServiceController uploadRoom = RoomAccessor.getActiveRoom();
      if (uploadRoom != null) {
         uploadRoom.stopForegroundService();
      }

      RoomHelper.getSessionState().isMyRoom();
      // Set after stopLiveInFloatWindow2, which clears it, so the hide is remembered for the next
      // resumeLiveFloat.
      hideInvoked = true;
   }

}
