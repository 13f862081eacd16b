/*
 * Click listener that passes its stored ImSdkDebugActivity to the static runRefreshTask on every
 * click, ignoring the clicked view.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DebugClickListener2 implements View.OnClickListener {
  public final ImSdkDebugActivity activity;

  public DebugClickListener2(ImSdkDebugActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ImSdkDebugActivity.runRefreshTask(this.activity);
  }
}
