package sg.cymeza.voicechat;

public final class WarmupTask implements Runnable {
   @Override
   public final void run() {
      AppHolder.application.getApplicationContext();
      // reading the flag makes sure RomProperty is initialized
      boolean isMiui = RomProperty.isMIUI;
      // The empty block only waits for any thread holding the RomProperty lock.
      synchronized(RomProperty.class) {
      }
   }
}
