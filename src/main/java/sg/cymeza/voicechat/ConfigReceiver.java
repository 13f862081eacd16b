/*
 * Handles config broadcasts sent between processes and ignores any other action. An integer key
 * type decides whether it saves server hosts or applies a sample report config.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public final class ConfigReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (!"sg.cymeza.voicechat.action.cymeza_multi_process_config".equals(action)) {
      return;
    }
    // A missing key type reads as 0 and does nothing, like any value other than 1 or 2.
    int valueType = intent.getIntExtra("key_type", 0);
    switch (valueType) {
      case 1:
        String serverHosts = intent.getStringExtra("server_hosts");
        DomainReplaceConfigUtil.saveHostJson(serverHosts);
        break;
      case 2:
        String reportConfig = intent.getStringExtra("extra_key_sample_report_config");
        // An empty or absent config is ignored, so the current sample config stays in place.
        if (!TextUtils.isEmpty(reportConfig)) {
          String process = ProcessNameHelper.getProcessName();
          Log.d("MutiProcessCfg", process + " on receive sample report config:" + reportConfig);
          SampleReportConfig.INSTANCE.updateConfig(reportConfig);
        }
    }
  }
}
