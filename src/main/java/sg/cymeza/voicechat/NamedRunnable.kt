/*
 * Base for runnables that carry a name fixed at construction.
 */
package sg.cymeza.voicechat

abstract class NamedRunnable(
  val name: String) : Runnable {
}
