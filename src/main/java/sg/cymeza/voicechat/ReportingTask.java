/*
 * Sends one common report with action "3" and type "92".
 */
package sg.cymeza.voicechat;

public final class ReportingTask implements Action3 {
	@Override
	public final void execute() {
		DialogShownReporter dialogShownReporter = new DialogShownReporter();
		dialogShownReporter.setAction("3");
		dialogShownReporter.setType("92");
		dialogShownReporter.reportCommon();
	}
}
