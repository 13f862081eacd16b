/*
 * Binds a report-and-block layout: bind finds each required child view by id under the given root
 * and builds the binding from the root and five of those views. Lookups run in a fixed order, and
 * the first one that returns null ends the search with a NullPointerException naming that id's
 * resource. The two done icons and the four text views are checked for presence but not kept, so
 * the layout must still contain them.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.widget.EatTouchConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class ReportBlockBinding implements ViewBinding3 {
    /**
     * Taken from R.id.block_root.
     */
    public final ConstraintLayout blockRoot;
    /**
     * Taken from R.id.user_report_continue.
     */
    public final UIDesignCommonButton continueButton;
    /**
     * Taken from R.id.user_report_block_back; the block_icon_done image is only checked for
     * presence, not stored here.
     */
    public final ImageView backButton;
    /**
     * Taken from R.id.report_root.
     */
    public final ConstraintLayout reportRoot;
    /**
     * The view passed to bind, cast to EatTouchConstraintLayout.
     */
    public final EatTouchConstraintLayout root;
    /**
     * Taken from R.id.user_un_block.
     */
    public final UIDesignCommonButton unblockButton;

    /**
     * Argument order is root, block root, report root, back image, continue button, unblock
     * button; bind passes them in exactly this order.
     */
    public ReportBlockBinding(EatTouchConstraintLayout eatTouchConstraintLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, UIDesignCommonButton uIDesignCommonButton, UIDesignCommonButton uIDesignCommonButton2) {
        this.root = eatTouchConstraintLayout;
        this.blockRoot = constraintLayout;
        this.reportRoot = constraintLayout2;
        this.backButton = imageView;
        this.continueButton = uIDesignCommonButton;
        this.unblockButton = uIDesignCommonButton2;
    }

    /**
     * Returns root view for this binding
     *
     * @return Root view
     */
    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Before each lookup i is set to the id about to be searched, so when any lookup returns null
     * the nested checks fall through with i still naming that id.
     */
    public static ReportBlockBinding bind(View view) {
        // Example: if block_root is absent, i holds R.id.block_root when control reaches the
        // throw, and the message names that resource.
        int i = R.id.block_icon_done;
        ImageView imageView = (ImageView) LiveReportHelper.findChildViewById(R.id.block_icon_done, view);
        if (imageView != null) {
            i = R.id.block_root;
            ConstraintLayout constraintLayout = (ConstraintLayout) LiveReportHelper.findChildViewById(R.id.block_root, view);
            if (constraintLayout != null) {
                i = R.id.report_icon_done;
                ImageView imageView2 = (ImageView) LiveReportHelper.findChildViewById(R.id.report_icon_done, view);
                if (imageView2 != null) {
                    i = R.id.report_root;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) LiveReportHelper.findChildViewById(R.id.report_root, view);
                    if (constraintLayout2 != null) {
                        i = R.id.user_block_des;
                        TextView textView = (TextView) LiveReportHelper.findChildViewById(R.id.user_block_des, view);
                        if (textView != null) {
                            i = R.id.user_block_title;
                            TextView textView2 = (TextView) LiveReportHelper.findChildViewById(R.id.user_block_title, view);
                            if (textView2 != null) {
                                i = R.id.user_report_block_back;
                                ImageView imageView3 = (ImageView) LiveReportHelper.findChildViewById(R.id.user_report_block_back, view);
                                if (imageView3 != null) {
                                    i = R.id.user_report_continue;
                                    UIDesignCommonButton uIDesignCommonButton = (UIDesignCommonButton) LiveReportHelper.findChildViewById(R.id.user_report_continue, view);
                                    if (uIDesignCommonButton != null) {
                                        i = R.id.user_report_des;
                                        TextView textView3 = (TextView) LiveReportHelper.findChildViewById(R.id.user_report_des, view);
                                        if (textView3 != null) {
                                            i = R.id.user_report_title;
                                            TextView textView4 = (TextView) LiveReportHelper.findChildViewById(R.id.user_report_title, view);
                                            if (textView4 != null) {
                                                i = R.id.user_un_block;
                                                UIDesignCommonButton uIDesignCommonButton2 = (UIDesignCommonButton) LiveReportHelper.findChildViewById(R.id.user_un_block, view);
                                                if (uIDesignCommonButton2 != null) {
                                                    // Throws ClassCastException if the root view is of
                                                    // another type, even when every child was found.
                                                    return new ReportBlockBinding((EatTouchConstraintLayout) view, constraintLayout, constraintLayout2, imageView3, uIDesignCommonButton, uIDesignCommonButton2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric id in i
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
