package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class ViewPageTrackStatHelper {
   public static String currentPage = "";
   public static int sampleState;
   public static String viewPageTrackStr = "";
   public static Context appContext;
   public static volatile ViewPageTrackStatHelper instance;

   public ViewPageTrackStatHelper() {
      viewPageTrackStr = "";
      checkNeedReport();
   }

   /**
    * Sets 0 when the uid is unavailable or zero, 1 when sampled, and -1 when excluded. With uid
    * 12345 and rate 30, 45 is not below 30, so the result is -1.
    */
   public static int checkNeedReport() {
      sampleState = 0;

      int uid = UserInfoHelper.getUid();

      if (uid == 0) {
         return sampleState;
      }

      // The default of 100 samples every uid, since uid % 100 is always below it.
      int sampleRate = SharePrefManager.getAppStatusInt(100, "key_ui_stat_sample_rate");
      // abs keeps negative uids in range: -7 gives 7.
      sampleState = Math.abs(uid % 100) < sampleRate ? 1 : -1;
      return sampleState;
   }

   public static ViewPageTrackStatHelper getInstance() {
      if (appContext == null) {
         appContext = AppContext2.getContext();
      }

      // Double-checked locking; instance is volatile so the constructed object is fully visible.
      if (instance == null) {
         synchronized (ViewPageTrackStatHelper.class) {
            if (instance == null) {
               instance = new ViewPageTrackStatHelper();
            }
         }
      }

      return instance;
   }

   public static void markViewPage(String page) {
      // Only -1 skips. An unknown state (0) still records.
      if (sampleState < 0) {
         return;
      }

      // A page repeated back to back is recorded once.
      if (TextUtils.equals(currentPage, page)) {
         LogFacade.debug("ViewPageTrackStatHelper", "markViewPage the same page ".concat(page));
         return;
      }

      currentPage = page;
      if (!TextUtils.isEmpty(viewPageTrackStr)) {
         viewPageTrackStr = BuilderUtils.appendBoth(new StringBuilder(), viewPageTrackStr, "|");
      }

      String trackStr = viewPageTrackStr;
      Date now = new Date();
      Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("Etc/GMT+0"));
      gmtCalendar.setTime(now);
      Calendar localCalendar = Calendar.getInstance();
      localCalendar.setTime(now);
      // Field 11 is HOUR_OF_DAY: the local date and time take the GMT hour before conversion to
      // seconds.
      localCalendar.set(11, gmtCalendar.get(11));
      StringBuilder builder = new StringBuilder();
      builder.append(trackStr);
      // Each entry reads "<seconds>_<page>", and entries are joined with "|".
      builder.append(String.valueOf(localCalendar.getTimeInMillis() / 1000L));
      builder.append("_");
      builder.append(page);
      viewPageTrackStr = builder.toString();
      LogFacade.debug("ViewPageTrackStatHelper", "markViewPage mViewPageTrackStr " + viewPageTrackStr);
   }
}
