/*
 * Boot measurement event. While the app starts, appendMessage and appendPage build bounded message
 * and page logs, and t0, t1 and t2 hold absolute times. end() turns those times into offsets from
 * the process start, classifies the install, and moves the logs into message and activities. toMap
 * reports the result, marking timeouts and backgrounding as failures with a main-thread stack.
 * createFailStat builds a smaller failure report without an instance; it and end() both consume
 * the stored first-start flag and update the stored version code.
 */
package sg.cymeza.voicechat.apm.plugins.boot;

import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppState;
import sg.cymeza.voicechat.MapConvertible;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.StackUtils;
import sg.cymeza.voicechat.apm.base.MonitorEvent;

public class BootStat extends MonitorEvent implements MapConvertible {
   /**
    * Values written to endType; toMap treats only END_TYPE_TIMEOUT (2) and
    * END_TYPE_ENTER_BACKGROUND (8) as failures.
    */
   public static final int END_TYPE_ANR = 5;
   public static final int END_TYPE_ENTER_BACKGROUND = 8;
   public static final int END_TYPE_JAVA_CRASH = 3;
   public static final int END_TYPE_KILL = 6;
   public static final int END_TYPE_NATIVE_CRASH = 4;
   public static final int END_TYPE_NORMAL = 1;
   public static final int END_TYPE_SERVICE_BIND_FAILED = 7;
   public static final int END_TYPE_TIMEOUT = 2;
   public static final String IS_FIRST_START = "is_first_start";
   /**
    * Character limit for each log builder: 1048576 is 1024 × 1024.
    */
   private static final int STAT_MAX_LEN = 1048576;
   public static boolean isLaunchedFromActivity = false;
   public static volatile boolean sBootCompleted;
   /**
    * Starts true; end() and createFailStat read it to choose the time baseline and to report the
    * cold-boot flag.
    */
   public static volatile boolean sIsColdBoot = true;
   public String activities;
   public StringBuilder activityStat;
   public long appStartTime;
   public String endPoint;
   public int endType;
   public String firstActivity;
   public boolean isColdBoot;
   public boolean isFirstBoot;
   public boolean isNewInstall;
   public boolean isOverlayInstall;
   public String layout;
   public String message;
   public StringBuilder messageStat;
   /**
    * Zero means no page has been logged yet; appendPage sets it on its first call.
    */
   private long pageStartTime;
   public long processStart;
   public long t0;
   public long t1;
   public long t2;

   public BootStat() {
      this.isFirstBoot = true;
      this.layout = "";
      this.messageStat = new StringBuilder(512);
      this.activityStat = new StringBuilder(64);
      this.pageStartTime = 0L;
   }

   /**
    * Reads the first-start flag before clearing it, so only the first report of a fresh start sees
    * true. The install counts as new when the app is first installed and this is the first start,
    * and as unchanged when a stored version code exists and the current one is not higher. Every
    * other case is an overlay install, e.g. stored 10 and current 11, or no stored code at all.
    */
   public static Map<String, String> createFailStat(int endType) {
      LinkedHashMap failStat = new LinkedHashMap();
      failStat.put("status", "fail");
      failStat.put("boot_end_type", String.valueOf(endType));
      boolean firstStart = AppState.isFirstStart();
      if (firstStart) {
         AppState.setFirstStart(false);
      }

      int versionCode = AppInfo2.getVersionCode();
      boolean newInstall;
      boolean overlayInstall;
      if (AppInfo2.isFirstInstall(AppContext2.getContext()) && firstStart) {
         newInstall = true;
         overlayInstall = false;
      } else if (AppState.hasLastVersionCode() && versionCode <= AppState.getLastVersionCode()) {
         newInstall = false;
         overlayInstall = false;
      } else {
         newInstall = false;
         overlayInstall = true;
      }

      AppState.setLastVersionCode(versionCode);
      failStat.put("boot_is_new_install", Boolean.toString(newInstall));
      failStat.put("boot_is_overlay_install", Boolean.toString(overlayInstall));
      failStat.put("boot_is_first", Boolean.toString(firstStart));
      failStat.put("boot_cold_boot", Boolean.toString(sIsColdBoot));
      return failStat;
   }

   /**
    * Entries are joined with ";". Once the text passes 1048576 chars, the oldest 524288 chars are
    * cut, which can split an entry in two.
    */
   public void appendMessage(String msg) {
      StringBuilder stat = this.messageStat;
      stat.append(msg);
      stat.append(";");
      stat = this.messageStat;
      int length = stat.length();
      if (length > STAT_MAX_LEN) {
         this.messageStat.delete(0, 524288);
      }

   }

   /**
    * Each entry reads "page,ms,event;", where ms counts from the first appendPage call, so the
    * first entry shows about 0. Trimming works as in appendMessage.
    */
   public void appendPage(String page, String event) {
      long startTime = this.pageStartTime;
      long elapsed = 0L;
      if (startTime == elapsed) {
         startTime = SystemClock.elapsedRealtime();
         this.pageStartTime = startTime;
      }

      StringBuilder stat = this.activityStat;
      StringBuilder pageStat = stat.append(page);
      String comma = ",";
      pageStat.append(comma);
      elapsed = SystemClock.elapsedRealtime();
      startTime = this.pageStartTime;
      elapsed -= startTime;
      stat.append(elapsed).append(comma).append(event);
      stat.append(";");
      stat = this.activityStat;
      int length = stat.length();
      if (length > STAT_MAX_LEN) {
         this.activityStat.delete(0, 524288);
      }

   }

   /**
    * Expects t0, t1 and t2 to hold absolute elapsed times and rewrites them in place as offsets,
    * so a second call would subtract the baseline again.
    */
   public void end() {
      boolean coldBoot = sIsColdBoot;
      long startTime;
      // Cold boots measure from appStartTime; warm boots measure from t0, which makes t0 zero.
      // Example: appStartTime 1000 with t0 1500, t1 2000 and t2 2600 gives 500, 1000 and 1600.
      if (coldBoot) {
         startTime = this.appStartTime;
      } else {
         startTime = this.t0;
      }

      this.processStart = startTime;
      this.t0 = this.t0 - startTime;
      this.t1 = this.t1 - startTime;
      this.t2 = this.t2 - startTime;
      this.isColdBoot = sIsColdBoot;
      boolean firstBoot = AppState.isFirstStart();
      this.isFirstBoot = firstBoot;
      if (firstBoot) {
         AppState.setFirstStart(false);
      }

      int versionCode = AppInfo2.getVersionCode();
      boolean firstInstall = AppInfo2.isFirstInstall(AppContext2.getContext());
      boolean newInstall;
      boolean overlayInstall;
      // Same install classification as createFailStat, stored in isNewInstall and
      // isOverlayInstall.
      if (firstInstall && this.isFirstBoot) {
         newInstall = true;
         overlayInstall = false;
      } else if (AppState.hasLastVersionCode() && versionCode <= AppState.getLastVersionCode()) {
         newInstall = false;
         overlayInstall = false;
      } else {
         newInstall = false;
         overlayInstall = true;
      }

      this.isNewInstall = newInstall;
      this.isOverlayInstall = overlayInstall;
      AppState.setLastVersionCode(versionCode);
      // The logs are copied out and the builders emptied, so later appends start a new log.
      String text = this.messageStat.toString();
      this.message = text;
      StringBuilder stat = this.messageStat;
      stat.setLength(0);
      text = this.activityStat.toString();
      this.activities = text;
      stat = this.activityStat;
      stat.setLength(0);
   }

   public String getTitle() {
      return "Boot";
   }

   public Map<String, String> toMap() {
      LinkedHashMap map = new LinkedHashMap();
      map.put("boot_process_start", Long.toString(this.processStart));
      map.put("boot_t0", Long.toString(this.t0));
      map.put("boot_t1", Long.toString(this.t1));
      map.put("boot_t2", Long.toString(this.t2));
      map.put("boot_endpoint", this.endPoint);
      map.put("boot_cold_boot", Boolean.toString(this.isColdBoot));
      map.put("boot_is_first", Boolean.toString(this.isFirstBoot));
      map.put("boot_is_new_install", Boolean.toString(this.isNewInstall));
      map.put("boot_is_overlay_install", Boolean.toString(this.isOverlayInstall));
      map.put("boot_end_type", String.valueOf(this.endType));
      map.put("message", this.message);
      map.put("pages", this.activities);
      int endType = this.endType;
      // Only timeout (2) and entering background (8) count as failures; every other end type
      // reports "suc".
      if (endType != 2 && endType != 8) {
         map.put("status", "suc");
         return map;
      } else {
         map.put("status", "fail");
         // The main thread's state and stack are sampled when toMap runs, not when the boot ended.
         Thread mainThread = Looper.getMainLooper().getThread();
         Thread.State state = mainThread.getState();
         String stateName = state.name();
         map.put("thread_state", stateName);
         StackTraceElement[] stackTrace = mainThread.getStackTrace();
         String blockStack = StackUtils.stackToString(stackTrace);
         map.put("block_stack", blockStack);
         String blockTag = StackUtils.getStackTag(stackTrace);
         map.put("block_tag", blockTag);
         boolean background;
         // A boot with no recorded first activity is reported as a background boot.
         if (this.firstActivity == null) {
            background = true;
         } else {
            background = false;
         }

         String isBackground = String.valueOf(background);
         map.put("is_bg", isBackground);
         return map;
      }
   }
}
