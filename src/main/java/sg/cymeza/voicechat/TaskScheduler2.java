/*
 * Schedules named work: a Runnable with or without a boolean flag, or a Task2 whose result execute
 * returns.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.Task2;

public interface TaskScheduler2 {
   void scheduleWithFlag(String name, boolean flag, Runnable task);

   <R> R execute(String name, Task2<R> task);

   void schedule(String name, Runnable task);
}
