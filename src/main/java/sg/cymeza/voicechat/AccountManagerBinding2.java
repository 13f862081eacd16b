/*
 * View binding for a layout rooted at a ConstraintLayout. It holds an account manager view, an
 * image view, a text view and an AccountInfo holder, all set once in the constructor. getRoot
 * returns the root so that callers can attach the whole layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.account.widget.CommonAccountManagerView;

public final class AccountManagerBinding2 implements ViewBinding3 {
  public final CommonAccountManagerView accountView;
  public final ImageView imageView;
  public final AccountInfo holderW;
  public final ConstraintLayout root;
  public final TextView textView;

  public AccountManagerBinding2(
      ConstraintLayout root,
      CommonAccountManagerView accountView,
      ImageView imageView,
      AccountInfo holderW,
      TextView textView) {
    this.root = root;
    this.accountView = accountView;
    this.imageView = imageView;
    this.holderW = holderW;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
