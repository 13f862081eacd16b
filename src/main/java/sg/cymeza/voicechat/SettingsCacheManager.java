/*
 * Process-wide holder of a SettingsHolder whose settings object is sized from the heap limit. The
 * first construction also schedules a delayed IO task.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class SettingsCacheManager {
  public static volatile SettingsCacheManager instance;

  public final SettingsHolder cache;

  public SettingsCacheManager() {
    // Heap cap in KB; a 256 MB cap gives 262144 / 8 / 3 = 10922, the value passed to
    // SortKeyComparator.
    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
    int max = maxMemory / 8;

    Context c = AppContext2.get();
    int i = max / 3;
    SettingsHolder holder = new SettingsHolder();
    holder.settings = new SortKeyComparator(i);

    // Scheduled with a delay of 10000 on the IO executor, once per constructed manager.
    AppExecutors.get().schedule(
            TaskType.IO, 10000L, new VideoThumbCacheTask(c));
    cache = holder;
  }

  /**
   * Returns the shared instance, creating it on first use.
   */
  public static SettingsCacheManager getInstance() {
    // Double-checked locking; volatile makes the fully built instance visible to threads that skip
    // the lock.
    if (instance == null) {
      synchronized (SettingsCacheManager.class) {
        if (instance==null) {
          instance = new SettingsCacheManager();
        }
      }
    }
    return instance;
  }
}
