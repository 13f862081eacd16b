/*
 * Static holder for one shared LifecycleProvider, null until some code assigns it.
 */
package sg.cymeza.voicechat;

public final class SharedConfigHolder {
   public static LifecycleProvider instance;
}
