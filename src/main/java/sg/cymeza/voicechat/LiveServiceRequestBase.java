package sg.cymeza.voicechat;

import android.os.Bundle;

import com.yy.sdk.config.NetworkData;

import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs.ProtoXLbs;
import sg.cymeza.voicechat.protox.AuthInfoProvider;

public final class LiveServiceRequestBase extends LbsRequestTask {
   public final SessionState chatService;
   public final AuthInfoProvider authInfoProvider;
   public final ImageLoaderConfig roomService;
   public final AccountSessionHolder userService;
   public final ContextHolder giftService;
   public final NetworkData liveService;
   public final LinkdIpListUpdater configService;
   public final ProxyConfig3 pushService;
   public final ProtoXLbs eventService;

   public LiveServiceRequestBase(EmptyMarker3 host, SessionState chatService, Marker39 serviceDependency, AuthInfoProvider authInfoProvider, ClientInfoProvider componentDependency, ImageLoaderConfig roomService, AccountSessionHolder userService, ContextHolder giftService, NetworkData liveService, LinkdIpListUpdater configService, ProxyConfig3 pushService, ProtoXLbs eventService) {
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
