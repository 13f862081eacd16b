/*
 * Builds the debug panel setup and hands it to the SafeDebugBridge singleton. getConfig first
 * pushes help text, tags and helper settings into the bridge. It then returns a DebugPanelConfig
 * whose menu fields come from FeatureSwitches. init stores that result back into the same bridge.
 */
package sg.dalvadex.live.debugtool.bitools;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Keep;

import com.seldevik.bitool.DebugBridge;
import com.seldevik.bitool.SafeDebugBridge;

import sg.cymeza.voicechat.ActivityTracker2;
import sg.cymeza.voicechat.AppUtils4;
import sg.cymeza.voicechat.DebugPanelConfig;
import sg.cymeza.voicechat.FeatureSwitches;

@Keep
public class BiToolConfig {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * getContext reads this field as its fallback before the field is assigned, so it is null when
     * no live activity exists at class load.
     */
    private static final Context context = getContext();

    public static DebugPanelConfig getConfig() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String line0 = "\n1. 这里是日志输出区，代码中调用BITool.get().log()和BITool.get().log2()分别向TAB1和TAB2输出日志\n";
        String line1 = "\n2. BITool.get()中的clearLog和clearLog2分别表示清空TAB1和TAB2中的日志\n";
        String line2 = "\n3. 为了日志便于阅读以及防止被刷掉，规定TAB1不允许代码上调用clearLog, TAB2则没有任何限制。例如资料页在TAB1输出简短的用户信息，而内容流选择在TAB2输出需要不断刷新的debug信息\n";
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff00ff00);
        ssb.append(line0).append(line1).append(line2);
        // A single span colors the whole help text, covering all three paragraphs.
        ssb.setSpan(colorSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SafeDebugBridge safeDebugBridge = SafeDebugBridge.INSTANCE;
        safeDebugBridge.setDebugText(ssb);
        safeDebugBridge.setHelperDescription();
        safeDebugBridge.addTag("_view_tree");
        safeDebugBridge.addTag("_test_helper");
        safeDebugBridge.addFrescoAttr();

        // The menu count and enabled flag are copied straight from the Status2 fields built in
        // getMenuState.
        DebugBridge.Status2 menuGravity = getMenuState();
        DebugPanelConfig config = new DebugPanelConfig(0);
        config.menuCount = menuGravity.count;
        config.menuEnabled = menuGravity.enabled;
        return config;
    }

    private static Context getContext() {
        Activity currentActivity = ActivityTracker2.getCurrentActivity();
        // The current activity is used only when one exists and is not finishing.
        return currentActivity != null && !currentActivity.isFinishing() ? currentActivity : BiToolConfig.context;
    }

    private static DebugBridge.Status2 getMenuState() {
        FeatureSwitches featureSwitches = FeatureSwitches.INSTANCE;
        int locationY = featureSwitches.getStateLocationY();
        // A stored position of zero or less falls back to mid-screen; for example, a 2400 px tall
        // display gives 1200.
        if (locationY <= 0) {
            locationY = AppUtils4.getDisplayMetrics2().heightPixels / 2;
        }
        return new DebugBridge.Status2(featureSwitches.getStateIsAlignLeft(), locationY);
    }

    public static void init() {
        // Calling getConfig here also applies its bridge side effects before the config is set.
        SafeDebugBridge.INSTANCE.setConfig(getConfig());
    }
}
