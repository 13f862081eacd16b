/*
 * Base for dynamic modules loaded on request. startLoad shows a toast, marks started, posts a
 * DeferredInstallTask on the main handler and reports a stat. The listener reacts only to module
 * names in ModulesListManager's list. onTick cancels the pending post and, while started, calls
 * moduleStarted. moduleStarted clears started, after which the failure and not-loaded handlers do
 * nothing.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public abstract class TimedStartTask extends BaseDynamicModule {
   /**
    * Set by startLoad and cleared by moduleStarted; the failure handlers act only while it is
    * true.
    */
   public boolean started;
   public final ModuleStartListener listener = new ModuleStartListener() {
      @Override
      public void init(int code, String message) {
      }

      @Override
      public void moduleStartFailed(String moduleName, int code, String message) {
         // The while loop below runs at most once because it returns at the end of its body, so it
         // acts as an if on !isLoaded().
         if (ModulesListManager.getModules().contains(moduleName)) {
            if (TimedStartTask.this.started) {
               while (!TimedStartTask.this.isLoaded()) {
                  ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(2131624110, TimedStartTask.this.getDisplayName()));
                  // A second toast shows a fixed message asking the user to reinstall the plugin
                  // from settings.
                  ToastUtils.showToast(Toast.LENGTH_SHORT, "请前往设置，重新安装插件");
                  TimedStartTask.this.onStartFailed();
                  ComLog.error(
                     this,
                     (new StringBuilder()).append("[Dynamic Load] "
                        + "TimedStartTask$1#moduleStartFailed of StartListener: How could this happen!!! Start Module=" + TimedStartTask.this.getModuleName()
                        + " oadModulestatus="
                     ).append(TimedStartTask.this.loadState).append("").toString()
                  );
                  return;
               }
            }
         }
      }

      @Override
      public void moduleStarted(String moduleName) {
         if (ModulesListManager.getModules().contains(moduleName)) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(2131624101, TimedStartTask.this.getDisplayName()));
            TimedStartTask.this.started = false;
         }
      }

      @Override
      public void notLoaded(String moduleName) {
         if (ModulesListManager.getModules().contains(moduleName)) {
            // notLoaded acts only within 120000 ms (two minutes) of VoiceChatUtils.lastTime; later
            // events are ignored.
            if (System.currentTimeMillis() - VoiceChatUtils.lastTime < 120000L) {
               if (TimedStartTask.this.started) {
                  while (!TimedStartTask.this.isLoaded()) {
                     ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(2131624110, TimedStartTask.this.getDisplayName()));
                     // Unlike the start-failed path, this one calls startLoad again, which reposts
                     // the install task and sends another stat before onStartFailed runs.
                     TimedStartTask.this.startLoad();
                     ToastUtils.showToast(Toast.LENGTH_SHORT, "请前往设置，重新安装插件");
                     TimedStartTask.this.onStartFailed();
                     ComLog.error(
                        this,
                        (new StringBuilder()).append("[Dynamic Load] "
                           + "TimedStartTask$1#notLoaded of StartListener: something wrong here. Module "
                           + moduleName
                           + "was not loaded! and try again here!!! Start Module="
                           + TimedStartTask.this.getModuleName()
                           + " oadModulestatus="
                        ).append(TimedStartTask.this.loadState).append("").toString()
                     );
                     return;
                  }
               }
            }
         }
      }

      @Override
      public void release() {
      }
   };

   public abstract String getDisplayName();

   /**
    * Empty hook that subclasses may override; both failure paths call it after their toasts.
    */
   public void onStartFailed() {
   }

   /**
    * Called once the module is installed: drops a pending load post and, for a load the user
    * started, reports the module as started.
    */
   public void onTick() {
      if (this.loadState != null) {
         MainHandlerHolder.mainHandler().removeCallbacks(this.loadState);
      }
      if (this.started) {
         this.listener.moduleStarted(this.getModuleName());
      }
   }

   public final void startLoad() {
      ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(R.string.jo, this.getDisplayName()));
      this.started = true;
      // The DeferredInstallTask is created once and reused, so removeCallbacks on the same object
      // can cancel an earlier post.
      if (this.loadState == null) {
         this.loadState = new DeferredInstallTask(this);
      }

      // Removing before posting keeps at most one pending copy; even with a 0 ms delay, the task
      // runs on a later main-loop turn, not inside this call.
      MainHandlerHolder.mainHandler().removeCallbacks(this.loadState);
      MainHandlerHolder.mainHandler().postDelayed(this.loadState, 0L);
      String moduleName = this.getModuleName();
      // Whole seconds since VoiceChatUtils.lastTime, truncated: 90500 ms gives 90.
      long seconds = (System.currentTimeMillis() - VoiceChatUtils.lastTime) / 1000L;
      String type;
      // type records the PermissionChecker3 result for the app context: 1 when it passes, 2
      // otherwise.
      if (new PermissionChecker3().test(AppContext2.get())) {
         type = "1";
      } else {
         type = "2";
      }

      StatReporterKt.reportStat(
         new GNStatReportWrapper()
            .putData("name", moduleName)
            .putData("type", type)
            .putData("time", String.valueOf(seconds)),
         "050101232"
      );
   }
}
