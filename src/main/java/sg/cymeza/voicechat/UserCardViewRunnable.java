package sg.cymeza.voicechat;

import sg.dalvadex.live.component.usercard.model.UserCardBasicInfoPresenterImp;

public final class UserCardViewRunnable implements Runnable {
   @Override
   public final void run() {
      // The presenter's view is the UserCardView; what it showed for the size change did not
      // survive (the view has no such setter), so this only logs.
      UserCardView userCardView = presenter.view;
      if (userCardView != null) {
         LogFacade.debug("UserCardViewRunnable", "size changed for " + userCardView);
      }
   }

   public final UserCardBasicInfoPresenterImp presenter;

   public UserCardViewRunnable(UserCardBasicInfoPresenterImp userCardBasicInfoPresenterImp, int fromandroid, int mFromType) {
      this.presenter =userCardBasicInfoPresenterImp;
   }
}
