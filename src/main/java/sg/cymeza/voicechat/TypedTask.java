package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

import sg.dalvadex.live.room.freemode.view.FreeModeComponent;
import sg.dalvadex.live.room.sniff.UdpSniffer;
import sg.dalvadex.live.room.sniff.packet.IPacket;

/**
 * One Runnable for three jobs selected by taskType. target and argument are cast per case, so
 * their types must match the chosen type.
 */
public final class TypedTask implements Runnable {
   public final int taskType;
   public final Object target;
   public final Object argument;

   public TypedTask(int taskType, Object target, Object argument) {
      this.taskType = taskType;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.taskType) {
      // argument is cast to both VoiceRoomController and View (a seat view), so it must be both. A null
      // presenter silently ignores the click.
      case 1: {
         FreeModeComponent component = (FreeModeComponent)this.target;
         VoiceRoomController user = (VoiceRoomController)this.argument;
         LogFacade.debug("FreeModeComponent", "ownerClickMultiView tag:" + ((android.view.View)user).getTag());
         Object presenter = component.presenter;
         if(presenter instanceof FreeModeSeatClickHandler) {
            ((FreeModeSeatClickHandler)presenter).ownerClickMultiView(user);
         }
         return;
      }
      case 2: {
         UdpSniffer sniff = (UdpSniffer)this.target;
         IPacket packet = (IPacket)this.argument;
         int seq = packet.seq();
         UdpSniffer.ReplyCallback listener;
         // take the listener registered for this seq and unregister it
         synchronized(sniff) {
            listener = sniff.pendingCallbacks.get(seq);
            sniff.pendingCallbacks.delete(seq);
         }
         if(listener != null) {
            String message = "check msg callback , listener: " + listener + " , msg.seq: " + packet.seq();
            LogFacade.debug(UdpSniffer.TAG, message);
            // Runs outside the lock. A reply that already took the callback leaves none here, so
            // the timeout fires only for unanswered packets.
            listener.onTimeout();
         }
         return;
      }
      // Any taskType other than 1 or 2 lands here. Nothing happens while yyMedia is null.
      default: {
         AudioEngineImpl engine = (AudioEngineImpl)this.target;
         ForegroundNotification.Marker marker = (ForegroundNotification.Marker)this.argument;
         YYMedia yyMedia = engine.yyMedia;
         if(yyMedia != null) {
            if(marker != null) {
               yyMedia.setLocalSpeakChangeListener(new CameraTaskResolver(marker, 2));
               return;
            }
            yyMedia.setLocalSpeakChangeListener(null);
         }
         return;
      }
      }
   }
}
