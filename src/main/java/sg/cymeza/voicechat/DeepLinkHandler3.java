/*
 * Handles deep links for an activity and declares which URI schemes it covers.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri;

public interface DeepLinkHandler3 {
  DispatchResult handleDeepLink(Activity activity, Intent intent, DeepLinkUri uri);

  List<String> getSchemes();
}
