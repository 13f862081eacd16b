/*
 * Runnable that captures a result code, a short value and a flag, then passes them to
 * ProtoStatManager.recordRescodeInternal when run. The field sequence holds the manager and
 * reporter holds the short.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;

public final class StatReportTask3 implements Runnable {
    public final int code;
    public final short reporter;
    public final boolean service;
    public final ProtoStatManager sequence;

    public StatReportTask3(ProtoStatManager protoStatManager, int code, short sequence, boolean urgent) {
        this.sequence = protoStatManager;
        this.code = code;
        this.reporter = sequence;
        this.service = urgent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Argument order is flag, code, then short value, which differs from the constructor's
        // order.
        this.sequence.recordRescodeInternal(this.service, this.code, this.reporter);
    }
}
