/*
 * Logs a received Throwable under the "ReportLogHelper" tag, with its toString text and the
 * throwable itself.
 */
package sg.cymeza.voicechat;

public final class ReportErrorConsumer implements ValueConsumer {
	@Override
	public void accept(Object obj) {
		Throwable th = (Throwable) obj;
		LogFacade.error("ReportLogHelper", th.toString(), th);
	}
}
