package sg.cymeza.voicechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.dalvadex.live.web.WebProcessActivity;

/** The web page's "more" menu: 0 reloads the page, 1 copies its link, 2 opens it in the browser. */
public final class WebLinkDialogListener implements IBaseDialog.ItemClickCallback {
    public final WebProcessActivity activity;

    public WebLinkDialogListener(WebProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(CommonDialog dialog, int which) {
        String link = activity.url;
        switch (which) {
            case 0:
                activity.loadUrl();
                break;
            case 1:
                if (!TextUtils.isEmpty(link)) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", link));
                    Toast.makeText(activity, "copied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(link)) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception e) {
                        LogFacade.error("WebProcessMore", "open in browser failed: " + link, e);
                    }
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
