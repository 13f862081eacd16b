package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.protox.AuthInfoProvider;

public final class LiveServiceRequestBase extends RequestHandler {
   public final ChatService chatService;
   public final AuthInfoProvider authInfoProvider;
   public final ImageLoaderConfig roomService;
   public final AccountSessionHolder userService;
   public final GiftService giftService;
   public final LiveService liveService;
   public final ConfigService configService;
   public final PushService pushService;
   public final EventService eventService;

   public LiveServiceRequestBase(ServiceHost host, ChatService chatService, ServiceDependency serviceDependency, AuthInfoProvider authInfoProvider, ComponentDependency componentDependency, ImageLoaderConfig roomService, AccountSessionHolder userService, GiftService giftService, LiveService liveService, ConfigService configService, PushService pushService, EventService eventService) {
      super(host);
      this.chatService = chatService;
      this.authInfoProvider = authInfoProvider;
      this.roomService = roomService;
      this.userService = userService;
      this.giftService = giftService;
      this.liveService = liveService;
      this.configService = configService;
      this.pushService = pushService;
      this.eventService = eventService;
   }

   /**
    * Puts resultCode in a new Bundle under "result_code". A null callback silently does nothing.
    */
   public static void sendResultCode(ResultCallback10 callback, int resultCode) {
      if (callback != null) {
         Bundle bundle = new Bundle();
         bundle.putInt("result_code", resultCode);
         callback.onResult(bundle);
      }

   }
}
