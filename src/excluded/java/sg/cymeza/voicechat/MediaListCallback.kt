/*
 * Ignores the string argument and posts the int argument with the stored items through
 * TaskDispatcher.
 */
package sg.cymeza.voicechat

internal class MediaListCallback(private val items: List<Map<String, Any>>) : Function2<String?, Int?, Unit> {
   override fun invoke(p1: String?, p2: Int?) {
      TaskDispatcher.post(ProcessedEventsRunnable(p2, items))
   }
}
