/*
 * Handles the PERSON_RELATION deep link by opening BaseRelationActivity for the uid taken from the
 * link. If the link has no usable uid, it falls back to the signed-in user's uid.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.personal.second.relation.BaseRelationActivity
import sg.dalvadex.live.personal.second.relation.PersonRelationPageParam

class PersonRelationDeepLinkHandler : DeepLinkHandler5() {

  override fun getSupportedPaths(): List<String> {
    return CodeConverter.toList(DeepLinkWalletKey.PERSON_RELATION)
  }

  override fun dispatch(
      activity: Activity,
      srcIntent: Intent,
      deepLinkUri: DeepLinkUri,
  ): DispatchResult {
    // toIntOrNull yields null for non-numeric text, so a value like "abc" falls through to the
    // signed-in user's uid.
    var uid = deepLinkUri.getParameterNotNull("uid").toIntOrNull()
    if (uid == null) {
      // takeIf turns a zero uid into null, so having no signed-in user leads to the failure result
      // below.
      uid = UserInfoHelper.SafeUserInfo.getUidOrZero().takeIf { it != 0 }
    }
    if (uid != null) {
      val intent = Intent(activity, BaseRelationActivity::class.java).also {
        it.putExtra("key_person_relation_option",
            PersonRelationPageParam(0,
                uid, 0))
      }
      activity.startActivity(intent)
      return success()
    }
    return failure("not uid not yy create", true)
  }
}
