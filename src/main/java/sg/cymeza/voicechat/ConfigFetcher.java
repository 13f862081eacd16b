/*
 * Keeps one ConfigFetcher per settings file name and runs config reads and writes on the given
 * executor. fetchLatest caches the task that reads stored config through RemoteConfigFileReader.
 * fetchConfig writes a container with ConfigWriter and then continues with
 * ConfigUpdateContinuation. awaitTask blocks the calling thread on any Task with a CountDownLatch,
 * up to a fixed amount of the given unit.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ConfigFetcher {
   /**
    * Runs listeners on the completing thread, so releasing the latch does not wait on another
    * executor.
    */
   public static final Executor taskExecutor = Runnable::run;
   /**
    * Keyed by settings file name and touched only inside the synchronized getInstance.
    */
   public static final HashMap instances = new HashMap();
   public final Executor executor;
   public final TempFileCleaner settings;
   public Task cachedConfigTask;

   public ConfigFetcher(ScheduledExecutorService executor, TempFileCleaner settings) {
      super();
      this.executor = (Executor) executor;
      this.settings = settings;
   }

   public static synchronized ConfigFetcher getInstance(ScheduledExecutorService executor, TempFileCleaner settings) {
      String fileName = settings.fileName;
      HashMap instances = ConfigFetcher.instances;
      // Later calls with the same file name get the first instance, and the executor and settings
      // passed with them are ignored.
      if (!instances.containsKey(fileName)) {
         ConfigFetcher fetcher = new ConfigFetcher(executor, settings);
         instances.put(fileName, fetcher);
      }

      return (ConfigFetcher) instances.get(fileName);
   }

   public static Object awaitTask(Task task, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      TaskLatch latch = new TaskLatch<>();
      task.addOnSuccessListener(taskExecutor, latch);
      task.addOnFailureListener(taskExecutor, latch);
      task.addOnCanceledListener(taskExecutor, latch);
      // The amount is always 5 in the given unit, for example 5 seconds with SECONDS.
      if (latch.latch.await(5L, unit)) {
         if (task.isSuccessful()) {
            return task.getResult();
         } else {
            // Failure and cancellation both end up wrapped in ExecutionException.
            throw new ExecutionException(task.getException());
         }
      } else {
         throw new TimeoutException("Task await timed out.");
      }
   }

   public final Task<ConfigContainer> fetchConfig(final ConfigContainer container) {
      ConfigWriter writer = new ConfigWriter(this, container);
      Executor executor = this.executor;
      // onSuccessTask runs ConfigUpdateContinuation only if the write succeeds. Otherwise the
      // failure is what the returned task reports.
      return Tasks.call(executor, writer).onSuccessTask(executor, new ConfigUpdateContinuation(this, container));
   }

   public final synchronized Task<ConfigContainer> fetchLatest() {
      Task cachedConfigTask = this.cachedConfigTask;
      // A pending or successful cached read is reused. A new read starts only when none exists or
      // the last one completed unsuccessfully.
      if (cachedConfigTask == null || cachedConfigTask.isComplete() && !this.cachedConfigTask.isSuccessful()) {
         Executor executor = this.executor;
         final TempFileCleaner settings = this.settings;
         this.cachedConfigTask = Tasks.call(executor, new RemoteConfigFileReader(settings));
      }

      return this.cachedConfigTask;
   }

   /**
    * One count, so whichever callback fires first releases the waiting thread.
    */
   public static final class TaskLatch<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
      public final CountDownLatch latch = new CountDownLatch(1);

      @Override
      public final void onFailure(Exception e) {
         this.latch.countDown();
      }

      @Override
      public final void onSuccess(TResult result) {
         this.latch.countDown();
      }

      @Override
      public final void onCanceled() {
         this.latch.countDown();
      }
   }
}
