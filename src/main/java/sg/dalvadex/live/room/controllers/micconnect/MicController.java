/*
 * Base class for one mic-link session on a seat: it owns a MicconnectInfo plus a final session id,
 * role and version, while subclasses supply the connector state machine and the view. Local
 * changes reach the single micView through onEventInUIThread with codes 2004, 2005 and 2007.
 * Room-wide changes go out through RoomHelper.dispatchEvent with codes 29, 31 and 33. A hangup
 * runs in a fixed order: cancel the absence timer, report to IMicconnectManager and zero the
 * connector state, tell the view, reset the connector, post 2007, then dispatch 31. The manager
 * service is called only while the room state is valid and the connector state is non-zero.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import sg.cymeza.voicechat.ConnectionStateListener2;
import sg.cymeza.voicechat.IMicconnectManager;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.MicActionTask;
import sg.cymeza.voicechat.MicControllerRunner;
import sg.cymeza.voicechat.MicControllerSupplier;
import sg.cymeza.voicechat.MicInfoChangeSupplier;
import sg.cymeza.voicechat.MicconnectNotifier;
import sg.cymeza.voicechat.MicconnectStateMachine;
import sg.cymeza.voicechat.ForegroundServiceController;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.StringBuilderUtils;
import sg.cymeza.voicechat.UiThreadEventController;
import sg.cymeza.voicechat.ValueProvider4;
import sg.cymeza.voicechat.LiveLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.RoomServiceLocator;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStop;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStopAck;

public abstract class MicController extends UiThreadEventController<ConnectionStateListener2> {
   /**
    * Zero is also the uid value that MicconnectInfo.isValid treats as nobody on the mic.
    */
   public final static int INVALID_UID = 0;
   public final static int ROLE_NORMAL_AUDIENCE = 0;
   /**
    * The role checks in onForegroundChanged and HangupCallback compare against the literal 2,
    * which is this value.
    */
   public final static int ROLE_USER_ON_MIC = 2;
   public final static String TAG = LiveTag.buildKeyedPath("mic_ctrl", LiveTag.Category.MODULE, "mic");
   /**
    * One shared runnable, so each removeCallbacks call cancels exactly the hangup that
    * onForegroundChanged posted.
    */
   private final HangupCallback mHangUpCallback = new HangupCallback(0);
   private final int mSessionId;
   protected ConnectionStateListener2 micView;
   private final int mRole;
   private final MicconnectInfo info;
   private final int mVersion;
   /**
    * Seeded from the session at construction; onForegroundChanged acts only when a new value
    * differs from this one.
    */
   protected boolean inForeground = RoomHelper.getSessionState().isForeground();

   /**
    * Runs the delayed absence hangup; it is a separate handler from the one given to the
    * superclass.
    */
   protected Handler uiHandler = new Handler(Looper.getMainLooper());

   /**
    * Seat, on-mic uid and owner are written into info before updateInfoFromLet, so the notifier
    * receives them; roomId and stream type keep their MicconnectInfo defaults at this point.
    */
   public MicController(short micNum, int sessionId, int speakerId, int onMicUid, int role, int version) {
      super(new Handler(Looper.getMainLooper()));
      mSessionId = sessionId;
      mRole = role;
      mVersion = version;
      this.info = new MicconnectInfo();
      info.micSeat = micNum;
      info.micUid = onMicUid;
      info.ownerUid = speakerId;
      updateInfoFromLet(mSessionId);
   }

   /**
    * Each of these gates returns true. isErrorAllowed and isSwitchTypeAllowed are passed to
    * onEventInUIThread, and noopError and noopHangup are passed as the paired actions.
    */
   public static Boolean isMicInfoChangeAllowed() {
      return micInfoChangeAllowedValue();
   }

   public static Boolean isErrorAllowed() {
      return errorAllowedValue();
   }

   public static Boolean isSwitchTypeAllowed() {
      return switchTypeAllowedValue();
   }

   public static Boolean isHangupAllowed() {
      return hangupAllowedValue();
   }

   public static void noopMicInfoChange() {
      micInfoChangeNoop();
   }

   /**
    * Reports the end of the link to IMicconnectManager, then sets the connector state to 0 so a
    * repeat call only logs the warning. A failed lookup or a null service skips the report but
    * still zeroes the state, and a RemoteException from reportStatus is dropped. reason is
    * narrowed to a byte, so 300 is sent as 44.
    */
   private void hangupConnector(int reason, LogSpec spec, String caller) {
      spec.d(TAG, "hangupConnector() called with: reason = [" + reason + "], from = [" + caller + "]");
      if (stateValid() && this.connector().state.get() != 0) {
         // Logs the current call stack so the path that led to this hangup is recorded.
         LogFacade.info(TAG, Log.getStackTraceString(new Throwable()));
         int sessionId = this.getSessionId();
         long roomId = this.stateRoomId();

         IMicconnectManager service = null;
         try {
            service = RoomServiceLocator.getService(IMicconnectManager.class);
         } catch (Exception e) {
            // service lookup failed, skip the report
         }
         if (service != null) {
            try {
               service.reportStatus(sessionId, roomId, (byte)reason, spec.encode(), caller);
            } catch (RemoteException e) {
            }
         }

         this.connector().state.set(0);
      } else {
         spec.w(TAG, "hangupConnector called, but state invalid");
      }

   }

   private static Boolean errorAllowedValue() {
      return true;
   }

   private static void errorNoop() {
   }

   private static Boolean hangupAllowedValue() {
      return true;
   }

   private static void hangupNoop() {
   }

   private static Boolean micInfoChangeAllowedValue() {
      return true;
   }

   private static void micInfoChangeNoop() {
   }

   private static Boolean switchTypeAllowedValue() {
      return true;
   }

   private static void switchTypeNoop() {
   }

   public static void noopHangup() {
      hangupNoop();
   }

   public static void noopSwitchType() {
      switchTypeNoop();
   }

   public static void noopError() {
      errorNoop();
   }

   public abstract MicconnectStateMachine connector();

   public abstract <T> void createView(WeakReference<T> viewRef, boolean flag);

   /**
    * Caches the name in the inherited ClassName field on the first call; subclasses report
    * MicController's name, not their own.
    */
   @Override
   public String getClassName() {
      if (ClassName == null) {
         ClassName = MicController.class.getName();
      }

      return ClassName;
   }

   public abstract int getControllerMode();

   /**
    * A one-element list holding micView, which stays null until setMicView is called; event
    * delivery then meets a null handler.
    */
   @Override
   public List<ConnectionStateListener2> getEventHandlers() {
      return Arrays.asList(micView);
   }

   public abstract int getLinkMode();

   public short getMicNum() {
      return this.info.micSeat;
   }

   public int getOwnerId() {
      return this.info().ownerUid;
   }

   public int getRole() {
      return this.mRole;
   }

   public long getRoomId() {
      return this.info().roomId;
   }

   public int getSessionId() {
      return this.mSessionId;
   }

   public short getShowMicNum() {
      return this.info.showMicSeat;
   }

   public int getType() {
      return this.info.getMicStreamType();
   }

   public int getUidOnMic() {
      return this.info().micUid;
   }

   public int getVersion() {
      return this.mVersion;
   }

   public MicconnectInfo info() {
      return this.info;
   }

   public boolean isBroadcaster() {
      return this.getOwnerId() == RoomHelper.getSessionState().selfUid();
   }

   public boolean isSelfOnMicUser() {
      return this.getUidOnMic() == RoomHelper.getSessionState().selfUid();
   }

   public void markRoomEnd() {
   }

   /**
    * Dispatches type 29 with {this, reason, fromSelf}, the layout onMicAccepted expects.
    */
   public void onAccepted(int reason, boolean fromSelf) {
      RoomHelper.dispatchEvent(29, new Object[]{this, reason, fromSelf});
   }

   /**
    * Posts the same 2007 event as release but leaves any pending absence hangup in place.
    */
   public void onActivityDestroy() {
      this.onEventInUIThread(2007);
   }

   /**
    * Tells the view with 2004 and flag true, where onHangup passes false. It then asks the server
    * to stop the link and dispatches 31 at once rather than waiting for the ack; the ack's
    * response and timeout are only logged.
    */
   public void onError(final int reason, final LogSpec spec) {
      this.onEventInUIThread(2004, MicController::isErrorAllowed, MicController::noopError, Integer.valueOf(reason), Boolean.valueOf(true));
      final PCS_MicLinkStop req = new PCS_MicLinkStop();
      req.sessionId = this.getSessionId();
      req.roomId = this.getRoomId();
      // The owner is always the sender and the uid on the mic the target, whichever side hit the
      // error.
      req.fromUid = this.getOwnerId();
      req.targetUid = this.getUidOnMic();
      req.micNum = this.getMicNum();
      req.reason = (byte)reason;
      spec.info(TAG, "MicController onError() called with: req = [" + req + "]");
      SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_MicLinkStopAck>() {
         @Override
         public void onResponse(PCS_MicLinkStopAck value) {
            spec.info(MicController.TAG, "on error hangup response:" + value);
         }

         @Override
         public void onTimeout() {
            spec.info(MicController.TAG, "hangup timeout msg:" + req);
         }
      });
      RoomHelper.dispatchEvent(31, new Object[]{this, reason, spec});
   }

   /**
    * Going to the background posts HangupCallback with a 120000 ms delay (two minutes) when
    * allowHangup is true, the role is 2 and this client is the on-mic user. Returning to the
    * foreground first cancels it, so false then true within 90 s keeps the link. A repeated
    * background call does not restart the timer.
    */
   public void onForegroundChanged(boolean foreground, boolean allowHangup) {
      if (this.inForeground != foreground) {
         this.inForeground = foreground;
         if (foreground) {
            this.uiHandler.removeCallbacks(this.mHangUpCallback);
         } else if (allowHangup && this.getRole() == 2 && this.isSelfOnMicUser()) {
            this.uiHandler.postDelayed(this.mHangUpCallback, 120000L);
         }
      }

   }

   /**
    * The view is told with flag false before the connector is reset, and release then cancels the
    * timer and posts 2007. The server report is not made here but by hangupConnector in
    * performHangup.
    */
   public void onHangup(int reason, LogSpec spec, String caller) {
      spec.info(TAG, "onHangup() called with: reason = " + reason + ", from = " + caller);
      this.onEventInUIThread(2004, new MicControllerSupplier(), MicController::noopHangup, Integer.valueOf(reason), Boolean.valueOf(false));
      this.connector().resetState();
      this.release();
   }

   public void onLocalSpeakChange(int isSpeaking) {
   }

   public void onMicStreamTypeChanged(int type) {
   }

   /**
    * Notifies the view with 2005, then reads the stream type and applies mute state for the
    * current foreground flag. It dispatches 33 only if the type changed in between, for example 1
    * before applyMuteState and 0 after.
    */
   public void onMicconnectInfoChange() {
      this.onEventInUIThread(2005, new MicInfoChangeSupplier(), new MicActionTask(1), this.connector());
      int onType = this.info().getMicStreamType();
      MicconnectStateMachine conn = this.connector();
      short micNum = this.getMicNum();
      int sessionId = this.getSessionId();
      conn.applyMuteState(this.inForeground, sessionId, micNum);
      if (onType != this.info().getMicStreamType()) {
         RoomHelper.dispatchEvent(33, new Object[]{this, this.info().getMicStreamType()});
      }

   }

   /**
    * type is only logged. getClass throws if connector() returns null, before the 2005 event is
    * posted.
    */
   public void onSwitchType(int type) {
      LogFacade.debug(TAG, "onSwitchType() called with: type = [" + type + "]");
      this.connector().getClass();
      this.onEventInUIThread(2005, (ValueProvider4<Boolean>) MicController::isSwitchTypeAllowed, new MicControllerRunner(), this.connector());
   }

   public abstract void onVideoMixInfoChanged(int mixInfo);

   /**
    * Requires a non-null connector, then stops the foreground service when session info is
    * present.
    */
   public void pauseMyMedia() {
      this.connector().getClass();
      ForegroundServiceController controller = RoomHelper.getSessionInfo();
      if (controller != null) {
         controller.stopForegroundService();
      }

   }

   /**
    * Uses LogSpec.leaveMic as the default log spec.
    */
   public void performHangup(int reason, String caller) {
      this.performHangup(reason, LogSpec.leaveMic, caller);
   }

   public void performHangup(int reason, LogSpec spec, String caller) {
      spec.d(TAG, "performHangup() called with: reason = [" + reason + "]");
      // Cancelling first keeps a pending absence hangup from running a second hangup after this
      // one.
      this.uiHandler.removeCallbacks(this.mHangUpCallback);
      this.hangupConnector(reason, spec, caller);
      this.onHangup(reason, spec, caller);
      // Dispatched last, with {this, reason, spec}, once local teardown is done.
      RoomHelper.dispatchEvent(31, new Object[]{this, reason, spec});
   }

   public void performSwitchStreamType() {
      LogFacade.debug(TAG, "onSwitchType() called from view");
      // Toggles the type: 0 becomes 1 and any other value becomes 0.
      this.performSwitchStreamType(this.info().getOppositeType(), "MicController.performSwitchType");
   }

   public void performSwitchStreamType(int type, String from) {
      LiveLog.info(TAG, "performSwitchStreamType() called with: type = [" + type + "], from = [" + from + "]");
      // The new type is stored before the connector and service calls so they read it from info;
      // dispatch 33 then carries (this, type).
      this.info.setMicStreamType(type);
      this.connector().onStateFailed(type, from);
      this.updateMyMicStreamType(type);
      RoomHelper.dispatchEvent(33, this, type);
      this.onMicStreamTypeChanged(type);
   }

   public void refreshMultiView(boolean withRemindPlaying) {
   }

   /**
    * Cancels the absence timer and tells the view with 2007.
    */
   public void release() {
      LogFacade.debug(TAG, "release() called");
      this.uiHandler.removeCallbacks(this.mHangUpCallback);
      this.onEventInUIThread(2007);
   }

   public void reportMicLinkStop(int reason) {
   }

   public void resumeMyMedia() {
      MicconnectStateMachine conn = this.connector();
      MicconnectInfo micInfo = this.info;
      // Restores media using the stored mute and broadcaster-mic-off flags.
      conn.resumeMedia(micInfo.isMuted, micInfo.isBroadcasterMicOff);
   }

   public void setMicView(ConnectionStateListener2 mic) {
      this.micView = mic;
   }

   public long stateRoomId() {
      LiveRoomState state = RoomHelper.getSessionState();
      return state.roomId();
   }

   /**
    * True only when the session is valid and isPendingSkipLeaveRoom is false.
    */
   public boolean stateValid() {
      LiveRoomState state = RoomHelper.getSessionState();
      return !state.isValid() ? false : !state.isPendingSkipLeaveRoom();
   }

   @Override
   public String toString() {
      return new StringBuilder("MicController{mSessionId=").append(this.mSessionId).append("mMicNum=").append(this.info().micSeat).append(", mInfo=").append(this.info).append(", mRole=").append(this.mRole).append('}').toString();
   }

   public void updateInfoFromLet(int sessionId) {
      MicconnectNotifier.sendMicconnectInfo(sessionId, this.info());
   }

   /**
    * Uses the same guard as hangupConnector. A missing service or a failed lookup returns
    * silently, a RemoteException is dropped, and mute is passed straight to setEnabled.
    */
   public void updateMyMicState(boolean mute) {
      if (this.stateValid() && this.connector().state.get() != 0) {
         int sessionId = this.getSessionId();

         IMicconnectManager service;
         try {
            service = RoomServiceLocator.getService(IMicconnectManager.class);
            if (service == null) {
               return;
            }
         } catch (Exception e) {
            return;
         }
         try {
            service.setEnabled(sessionId, mute);
         } catch (RemoteException e) {
         }
      } else {
         LogFacade.error(TAG, "updateMyMicState err mSessionId: " + this.mSessionId + " state:" + this.stateValid());
      }

   }

   public void updateMyMicStreamType(int type) {
      LogFacade.debug(TAG, "updateMyMicStreamType() called with: type = [" + type + "]");
      // Same guard and failure handling as updateMyMicState; when the guard fails, the session id,
      // type and state flag are logged.
      if (stateValid() && this.connector().state.get() != 0) {
         int sessionId = this.getSessionId();

         IMicconnectManager service;
         try {
            service = RoomServiceLocator.getService(IMicconnectManager.class);
            if (service == null) {
               return;
            }
         } catch (Exception e) {
            return;
         }
         try {
            service.setState(sessionId, type);
         } catch (RemoteException e) {
         }
      } else {
         StringBuilder builder = new StringBuilder("updateMyMicStreamType err mSessionId: ");
         StringBuilderUtils.appendAll(builder, this.mSessionId, " type:", type, " state:");
         LogFacade.error(TAG, builder.append(this.stateValid()).toString());
      }

   }

   public void updateShowMicNum(short showNum) {
   }

   public abstract ConnectionStateListener2 view();

   /**
    * Plain value holder; logger defaults to LogSpec.unknownProcess and every other field to zero
    * or false.
    */
   public static final class MicState {
      public boolean isMuted;
      public LogSpec logger;
      public int micUid;
      public int ownerUid;
      public int linkMode;
      public int role;
      public int version;
      public int streamType;
      public short micSeat;

      public MicState() {
         this.logger = LogSpec.unknownProcess;
      }
   }

   /**
    * Runnable posted by onForegroundChanged; the public constructor ignores its int argument.
    */
   public final class HangupCallback implements Runnable {
      private HangupCallback() {
      }

      public HangupCallback(int marker) {
         this();
      }

      @Override
      public final void run() {
         MicController controller = MicController.this;
         // Hangs up with reason 0 and caller name HangupRunnableCallBack, but only for role 2.
         if (controller.getRole() == 2) {
            LiveLog.warn(TAG, "hangup mic link for absent timeout");
            controller.performHangup(0, "HangupRunnableCallBack");
         }

   }
   }
}
