/*
 * Binds the home title bar layout: bind looks up five image views and a reminder dot under a
 * relative layout root and wraps them in a binding, and getRoot returns that root. Lookups run in
 * a fixed order and stop at the first missing view, which is then named in a NullPointerException.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sg.ixvalin.live.uicustom.widget.DotView;

public final class HomeTitleBarBinding implements ViewBinding3 {

    public final RelativeLayout rootView;

    public final ImageView followIcon;
    public final ImageView liveIcon;
    public final ImageView logoIcon;
    public final ImageView searchIcon;
    public final ImageView titleIcon;

    public final DotView reminderDot;

    public HomeTitleBarBinding(
            RelativeLayout rootView,
            ImageView followIcon,
            ImageView liveIcon,
            ImageView logoIcon,
            ImageView searchIcon,
            ImageView titleIcon,
            DotView reminderDot) {

        this.rootView = rootView;
        this.followIcon = followIcon;
        this.liveIcon = liveIcon;
        this.logoIcon = logoIcon;
        this.searchIcon = searchIcon;
        this.titleIcon = titleIcon;
        this.reminderDot = reminderDot;
    }

    /**
     * The view passed in must itself be the RelativeLayout root; any other type throws
     * ClassCastException before any lookup.
     */
    public static HomeTitleBarBinding bind(View v) {
        View rootView = v;
        RelativeLayout layout = (RelativeLayout) rootView;
        // id always holds the last id tried, so after a failed lookup it names the missing view in
        // the error message.
        int id;

        // 获取 follow icon
        id = R.id.iv_follow;
        ImageView followIcon = (ImageView) LiveReportHelper.findChildViewById(id, rootView);

        // Each nested check continues only if the previous view was found; a null result falls
        // through to the exception below with id still set.
        if (followIcon != null) {
            // 获取 live icon
            id = R.id.iv_live;
            ImageView liveIcon = (ImageView) LiveReportHelper.findChildViewById(id, rootView);

            if (liveIcon != null) {
                // 获取 logo icon
                id = R.id.iv_logo;
                ImageView logoIcon = (ImageView) LiveReportHelper.findChildViewById(id, rootView);

                if (logoIcon != null) {
                    // 获取 search icon
                    id = R.id.iv_search;
                    ImageView searchIcon = (ImageView) LiveReportHelper.findChildViewById(id, rootView);

                    if (searchIcon != null) {
                        // 获取 title icon
                        id = R.id.iv_title;
                        ImageView titleIcon = (ImageView) LiveReportHelper.findChildViewById(id, rootView);

                        if (titleIcon != null) {
                            // 获取 reminderRedDot
                            id = R.id.reminderRedDot;
                            DotView reminderDot = (DotView) LiveReportHelper.findChildViewById(id, rootView);

                            // A binding is built only when all six views are present; because each
                            // result is cast to its declared type, a view of another type under
                            // one of these ids throws ClassCastException.
                            if (reminderDot != null) {
                                return new HomeTitleBarBinding(
                                        layout,
                                        followIcon,
                                        liveIcon,
                                        logoIcon,
                                        searchIcon,
                                        titleIcon,
                                        reminderDot
                                );
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into a readable name of the form package:id/iv_live
        // when, for example, the live icon is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
