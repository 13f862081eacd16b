package sg.cymeza.voicechat;

import android.content.Context;

import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareAllFriendsConfigSetter implements Function1 {
   @Override
   public final Object invoke(Object value) {
      // The stored flag is the inverse of enabled. It is keyed per uid, so uid 0 shares one key.
      boolean enabled = (Boolean)value;
      LogFacade.debug("OtherConfig", "ShareAllFriends putBoolean key=" + enabled + ", value=" + enabled);
      ToastUtils.showToast(Toast.LENGTH_LONG, "ShareAllFriends putBoolean key=" + enabled + ", value=" + enabled);
      Context context = AppContext2.appContext;
      MMKVFactory.getPrefs("app_status").edit().putBoolean("key_show_share_all_step_befor" + UserInfoHelper.INSTANCE.getUidOrZero(), !enabled).apply();
      return Unit.INSTANCE;
   }
}
