/*
 * Holds references to the views of an account list layout: a root ConstraintLayout, three account
 * manager views, a header binding and a title text. getRoot exposes the root to satisfy
 * ViewBinding3.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.account.widget.CommonAccountManagerView;

public final class AccountListBinding
implements ViewBinding3 {
    public final ConstraintLayout root;
    public final CommonAccountManagerView accountView1;
    public final CommonAccountManagerView accountView2;
    public final CommonAccountManagerView accountView3;
    public final AccountInfo headerBinding;
    public final TextView titleText;
    
    /**
     * Stores each argument exactly as given, with no null checks.
     */
    public AccountListBinding(final ConstraintLayout root, final CommonAccountManagerView accountView1, final CommonAccountManagerView accountView2, final CommonAccountManagerView accountView3, final AccountInfo headerBinding, final TextView titleText) {
        this.root = root;
        this.accountView1 = accountView1;
        this.accountView2 = accountView2;
        this.accountView3 = accountView3;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
    }
    
    @Override
    public final View getRoot() {
        return this.root;
    }
}
