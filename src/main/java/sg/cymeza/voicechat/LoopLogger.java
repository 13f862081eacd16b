/*
 * Fans main-looper message log lines out to a static set of dispatchers, installing a printer only
 * while the set is non-empty.
 */
package sg.cymeza.voicechat;

import android.os.Looper;
import android.util.Log;
import android.util.Printer;

import java.util.concurrent.CopyOnWriteArraySet;

public final class LoopLogger {
  /**
   * Copy-on-write, so the printer's loop sees a snapshot that concurrent add or remove calls do
   * not disturb.
   */
  public final static CopyOnWriteArraySet<LogDispatcher> dispatchers=new CopyOnWriteArraySet();

  public static void removeDispatcher(LogDispatcher dispatcher){
    boolean suc=dispatchers.remove(dispatcher);
    Log.i("LoopLoggingUtils", "removeDispatcher isSuc: "+suc+"current size: "+dispatchers.size());
    updateLoggingPrinter();
  }
  public static void updateLoggingPrinter(){
    // Runs after every add or remove, even when the set did not change; an empty set clears the
    // logging, otherwise a fresh printer replaces the old one.
    if(dispatchers.isEmpty()) {
      Looper.getMainLooper().setMessageLogging(null);
    } else {
      Looper.getMainLooper().setMessageLogging(
          new Printer() {
            @Override
            public final void println(String s) {
              for(LogDispatcher dispatcher:dispatchers){
                dispatcher.dispatch(s);
              }
            }
          });
    }
  }
  public static void addDispatcher(LogDispatcher dispatcher){
    boolean suc=dispatchers.add(dispatcher);
    Log.i("LoopLoggingUtils", "addDispatcher isSuc: "+suc+"current size: "+dispatchers.size());
    updateLoggingPrinter();
  }
  public interface LogDispatcher{
    public void dispatch(String s);
  }
}
