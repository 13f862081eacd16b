package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

/**
 * Click handler that ignores the view and runs generateUserChatsTask on the activity given at
 * construction.
 */
public final class ImSdkDebugClickListener2 implements View.OnClickListener {
    public final ImSdkDebugActivity activity;

    public ImSdkDebugClickListener2(ImSdkDebugActivity generateBlackUsers) {
        activity = generateBlackUsers;
    }

    @Override
    public final void onClick(View view) {
        ImSdkDebugActivity.generateUserChatsTask(activity);
    }
}
