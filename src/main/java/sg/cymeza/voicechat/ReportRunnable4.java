/*
 * Each run sends report 011420024 with both flags true, together with a UiStateDispatchLambda
 * built on the same id.
 */
package sg.cymeza.voicechat;

public final class ReportRunnable4 implements Runnable {
    public ReportRunnable4() {
    }

    @Override
    public final void run() {
        LiveRoomUtils.INSTANCE.getClass();
        ReportUtils.report("011420024", true, true, new UiStateDispatchLambda("011420024", 8));
    }
}
