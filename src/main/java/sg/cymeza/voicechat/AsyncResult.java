/*
 * Base for runnable work whose outcome is reported once to completion listeners. Listeners added
 * before complete() wait in a set and are called then. Listeners added later are called at once
 * with the stored result. Because the listeners are kept in a set, a listener registered twice is
 * called only once.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

abstract public class AsyncResult implements Runnable
{
  public final HashSet listeners = new HashSet();

  public boolean done = false;

  public boolean success = false;

  public String message = null;

  public interface Completion
  {
    public void onComplete( AsyncResult r, boolean success, String message );
  }

  /**
   * Script other actions on completion of an AsyncResult.
   */
  public final void addListener( Completion listener )
  {
    if ( listener == null ) return;

    synchronized ( listeners )
    {
      if ( done )
        listener.onComplete( this, success, message );
      else
        listeners.add( listener );
    }
  }

  /**
   *  Execute all registered listeners.
   */
  public final void complete( String message, boolean success )
  {
    // These values are written before the lock is taken and done is set inside it, so a late
    // addListener that sees done also sees them.
    this.success = success;
    this.message = message;

    synchronized ( listeners )
    {
      for ( Object obj : listeners )
      {
        Completion listener = (Completion) obj;
        if ( listener != null )
          listener.onComplete( this, success, message );
      }

      listeners.clear();
      done = true;
    }
  }
}
