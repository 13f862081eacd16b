/*
 * Turns mic-connect events for a multi-chat room into actions on the room's components, panel and
 * dialog. Seat lock changes go to the MultiRoomCallback component, and free-mode changes are
 * posted on the component bus. Acceptance and wait-list changes post a hidden panel. A wait-list
 * kick shows a stop dialog, but only when the user is off mic and has no pending invites. Every
 * handler reaches the room through the manager field, which must be set before events arrive.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.util.HashMap;

import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.component.multichat.MultiChatManager;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel;

public class MicConnectListenerAdapter2 extends MicConnectListenerAdapter {

   public MultiChatManager manager;

   @Override
   public void onMicSeatsLockStateChange(HashMap<Short, MicSeatInfo> hashMap) {
      // Returns quietly if the host has no component manager yet or no MultiRoomCallback is
      // registered.
      ComponentManager holder = ((ComponentHost) this.manager.componentHost).getComponent();
      if (holder == null) {
         return;
      }

      MultiRoomCallback callback = holder.get(MultiRoomCallback.class);
      if (callback == null) {
         return;
      }

      callback.onUserVolumeUpdate(hashMap);
   }

   @Override
   public void onMicconnectAccepted(short micNo, int uid, int micType, int sessionType, int reserved, boolean videoMode) {
      MultiChatManager managerRef = this.manager;
      if (managerRef != null) {
         managerRef.postPanelVisibility(false);
      }
   }

   @Override
   public void onMicconnectFreeModeChanged(int freeMode) {
      LogFacade.debug("MultiChatManager::AudienceMicconnectControllerListener ", "onMicconnectFreeModeChanged, freeMode:" + freeMode);
      // The payload is a SparseArray with the free mode stored under key 1, the form the bus
      // listeners read.
      SparseArray<Object> array = new SparseArray<>();
      array.put(1, freeMode);
      ((ComponentHost) this.manager.componentHost).getComponentBus().post(ComponentBusEvent.EVENT_MULTI_ROOM_FREE_MODE_CHANGED, array);
   }

   @Override
   public void onMicconnectSpeakModeChanged() {

   }

   @Override
   public void onMicconnectWaitListChanged() {
      MultiChatManager manager = this.manager;
      if (manager != null) {
         manager.postPanelVisibility(false);
      }

      // The seat queue is refreshed only outside multi-live sessions. The string passed along
      // names the caller.
      if (!RoomHelper.getSessionState().isMultiLive()) {
         SeatPanelManager.refreshQueueInfo("audienceCom.onMicconnectWaitListChanged", false);
      }
   }

   @Override
   public void onMicconnectWaitListKicked() {
      DialogHolder holder;
      holder = this.manager.dialogHolder;

      if (holder == null) {
         return;
      }

      // A user who is still on mic has not left the queue, so no dialog is shown.
      if (RoomAccessor.getMicConnectController().isOnMic()) {
         return;
      }

      // A pending invite in either direction also suppresses the dialog. With no controller set,
      // this check is skipped.
      RoomControllerSet set = RoomAccessor.getMicConnectController().controllerSet;

      if (set != null) {
         InviteSessionModel model = set.getInviteModel();

         if (!model.getInviterSessions().isEmpty() || !model.getInviteeSessions().isEmpty()) {
            return;
         }
      }
      // The dialog is built once and cached on the holder, then shown again on later kicks.
      // Outside touches do not cancel it, so only its button closes it.
      if (RoomHelper.getSessionState().isValid()) {
         if (holder.dialog == null) {
            CommonAlertBuilder builder = new CommonAlertBuilder();
            builder.setDescription(ResourceUtils.getString(R.string.ab6));
            // The single button runs MicConnectStopAction.
            builder.addButton(holder.activity, 1, ResourceUtils.getString(R.string.a8f), new MicConnectStopAction());
            holder.dialog = builder.build();
            holder.dialog.setWholeViewClickable(true);
            holder.dialog.setCanceledOnTouchOutside(false);
         }
         holder.dialog.show(holder.activity.getSupportFragmentManager());
      }
   }
}
