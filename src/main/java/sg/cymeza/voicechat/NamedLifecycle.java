/*
 * Declares a component that can be started, stopped and asked for its name.
 */
package sg.cymeza.voicechat;

public interface NamedLifecycle {
   void start();

   void stop();

   String getName();
}
