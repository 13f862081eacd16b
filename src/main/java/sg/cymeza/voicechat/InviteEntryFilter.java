/*
 * Adapts PkInviteEntryDialog.onLiveMarksReceived as a Kotlin function. The argument is cast to
 * List, and the method's result is returned.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.pk.common.view.invite.PkInviteEntryDialog;

public final class InviteEntryFilter implements Function1 {
   public InviteEntryFilter() {
   }

   @Override
   public final Object invoke(Object invite) {
      List inviteList = (List) invite;
      return PkInviteEntryDialog.onLiveMarksReceived(inviteList);
   }
}
