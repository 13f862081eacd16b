/*
 * Sends notification-strategy statistics as string maps through DependencyHolder.report, always
 * under report key "1". reportCounts sends one event with three counts. recordDiff keeps a per-day
 * counter in stored preferences and reports the total once the day changes.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class NotifyStrategyStats {
  public static void reportCounts(int timCount, int recordCount, String action, int insertCount) {
    Map<String, String> params = new HashMap<>(8);
    params.put("action", action);
    params.put("tim_cnt", timCount + "");
    params.put("rec_cnt", recordCount + "");
    params.put("ins_cnt", insertCount + "");
    DependencyHolder.report("1", params);
  }

  public static void recordDiff(int diffBefore, int diffAfter) {
    // Fails fast with a NullPointerException when the session provider is unset, before any
    // preference is read.
    java.util.Objects.requireNonNull(SessionRequestBuilder.Holder.INSTANCE.sessionProvider, "notification sdk is not initialized");

    SharedPreferences preferences = MMKVFactory.getPreferences("notifyStrategySp");
    int diffCount = preferences.getInt("diffCountNum", 0);

    int today = DateUtil.today();
    int savedDate = preferences.getInt("diffCountDate", 0);
    // On a new day, the previous day's total is reported first unless no date was stored yet (0).
    // The counter then restarts at 1 and this call's before and after values are reported.
    // Example: five calls on one day followed by a call the next day report diff_tot 5, then the
    // new call's values.
    if (savedDate != today) {
      if (savedDate != 0) {
        Map<String, String> totalParams = new HashMap<>(4);
        totalParams.put("action", "4");
        totalParams.put("diff_tot", diffCount + "");
        DependencyHolder.report("1", totalParams);
      }

      preferences.edit().putInt("diffCountDate", today).putInt("diffCountNum", 1).apply();
      Map<String, String> diffParams = new HashMap<>(4);
      diffParams.put("action", "3");
      diffParams.put("diff_bef", diffBefore + "");
      diffParams.put("diff_aft", diffAfter + "");
      DependencyHolder.report("1", diffParams);
    } else {
      // Later calls on the same day only increment the counter; their before and after values are
      // not reported.
      ++diffCount;

      preferences.edit().putInt("diffCountNum", diffCount).apply();
    }

  }
}
