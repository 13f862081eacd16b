package sg.cymeza.voicechat;

public final class LockedTask implements Runnable {
   public final TaskQueue2 owner;

   /**
    * Runs the owner's pending work while holding the owner's lock.
    */

   public LockedTask(TaskQueue2 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      TaskQueue2 owner = this.owner;
      owner.lock.lock();

      try {
         // Unlocking in finally releases the owner's lock even when flush throws.
         TaskQueue2.flush(owner);
      } finally {
         owner.lock.unlock();
      }
   }
}
