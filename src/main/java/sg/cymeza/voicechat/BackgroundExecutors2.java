package sg.cymeza.voicechat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程后台执行器，任务在单个后台线程中顺序执行。
 */
public final class BackgroundExecutors2 {

  /**
   * 单线程后台执行器.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
