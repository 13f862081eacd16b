/*
 * Runnable that acts only while TCP is connected: it starts a UDP L1 connect when the app is in
 * the foreground or in a call, and otherwise schedules the pause-UDP task to run 30 seconds later.
 */
package sg.cymeza.voicechat;

public final class UdpStatusChecker implements Runnable {
    public final LinkdListener2 linkd;

    public UdpStatusChecker(LinkdListener2 service) {
        super();
        this.linkd = service;
    }

    @Override
    public final void run() {
        YYLog.debug("lorlator-net-linkd", "checkUDPStatus");
        LinkdListener2 connection = this.linkd;
        if (connection.tcpConnected) {
            // Any pending pause task is removed first, so repeated checks don't stack up pause
            // tasks.
            connection.handler.removeCallbacks(connection.pauseUdpTask);
            if (((LinkdStateManager) connection.linkdManager).foreground || ((LinkdStateManager) connection.linkdManager).inCall) {
                connection.startUdpL1Connect();
            } else {
                connection.handler.postDelayed(connection.pauseUdpTask, 30000L);
            }
        }
    }
}
