package sg.cymeza.voicechat;

import sg.dalvadex.live.component.usercard.model.UserCardBasicInfoPresenterImp;

public final class UserCardViewRunnable implements Runnable {
   @Override
   public final void run() {
      // No-op without a lifecycle provider. Otherwise the provider must be a UserCardView, or the
      // cast throws.
      LifecycleProvider2 basicInfoPresenter = presenter.lifecycleProvider;
      if (basicInfoPresenter != null) {
         UserCardView userCardView = (UserCardView) basicInfoPresenter;
      }
   }

   public final UserCardBasicInfoPresenterImp presenter;

   public UserCardViewRunnable(UserCardBasicInfoPresenterImp userCardBasicInfoPresenterImp, int fromandroid, int mFromType) {
      this.presenter =userCardBasicInfoPresenterImp;
   }
}
