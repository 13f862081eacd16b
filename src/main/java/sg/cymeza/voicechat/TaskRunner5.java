/*
 * Holds the given executor together with a new, empty callbacks map.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskRunner5 {

  public final Executor executor;

  public final SimpleArrayMap callbacks = new SimpleArrayMap();

  public TaskRunner5(ExecutorService executor) {
    this.executor = executor;
  }
}
