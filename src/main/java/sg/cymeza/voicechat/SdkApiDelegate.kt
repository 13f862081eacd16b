/*
 * Forwards ConnectionRequest calls to a replaceable delegate. Setters and lifecycle notifications
 * hand AppUtils.runOnce a string key, a lambda and the shared queue. flush and shutdown call the
 * delegate directly and do nothing while it is null. Each lambda reads delegate when it runs, not
 * when it is handed over, so it reaches whichever delegate is set at that moment.
 */
package sg.cymeza.voicechat

class SdkApiDelegate : ConnectionRequest {
    /**
     * Volatile so a delegate set on one thread is seen by lambdas and direct calls on others;
     * while it is null, each forwarded call does nothing when it executes.
     */
    @Volatile
    @JvmField
    var delegate: ConnectionRequest? = null

    @JvmField
    val queue = TaskQueue2()

    override fun setEnabled(enabled: Boolean) {
        AppUtils.runOnce("setEnabled", { delegate?.setEnabled(enabled) }, queue)
    }

    override fun setCanSendInBackground(canSend: Boolean) {
        AppUtils.runOnce(
            "setCanSendInBackground",
            { delegate?.setCanSendInBackground(canSend) },
            queue
        )
    }

    override fun setSenderCallback(callback: SenderCallback) {
        AppUtils.runOnce("setSenderCallback", {
            delegate?.setSenderCallback(callback)
        }, queue)
    }

    override fun setReportUrl(reportType: Int, reportUrlOfficial: String, reportUrlDebug: String) {
        // The key includes reportType, so each report type gets its own key instead of sharing
        // one.
        AppUtils.runOnce(
            "setReportUrl_$reportType",
            { delegate?.setReportUrl(reportType, reportUrlOfficial, reportUrlDebug) },
            queue
        )
    }

    override fun flush() {
        // Unlike the setters, this bypasses runOnce and the queue, so the call is lost if no
        // delegate is set yet.
        delegate?.flush()
    }

    override fun shutdown(timeoutSeconds: Int) {
        delegate?.shutdown(timeoutSeconds)
    }

    override fun setMaxRequests(maxRequests: Int) {
        AppUtils.runOnce(
            "setMaxRequests",
            { delegate?.setMaxRequests(maxRequests) },
            queue
        )
    }

    override fun setBackupHost(json: String) {
        AppUtils.runOnce(
            "setBackupHost",
            { delegate?.setBackupHost(json) },
            queue
        )
    }

    override fun setExternDns(dns: ExternDns) {
        AppUtils.runOnce(
            "setExternDns",
            { delegate?.setExternDns(dns) },
            queue
        )
    }

    override fun setHttpClient(okHttpClient: HttpClient) {
        AppUtils.runOnce(
            "setHttpClient",
            { delegate?.setHttpClient(okHttpClient) },
            queue
        )
    }

    override fun setStatDisabledHttpClient(okHttpClient: HttpClient) {
        AppUtils.runOnce(
            "setStatDisabledHttpClient",
            { delegate?.setStatDisabledHttpClient(okHttpClient) },
            queue
        )
    }

    override fun setStatSendResultCallback(callback: StatSendResultCallback?) {
        AppUtils.runOnce("setStatSendResultCallback", {
            delegate?.setStatSendResultCallback(callback)
        }, queue)
    }

    override fun onEnterBackground() {
        AppUtils.runOnce("onEnterBackground", {
            delegate?.onEnterBackground()
        }, queue)
    }

    override fun onEnterForeground() {
        AppUtils.runOnce("onEnterForeground", {
            delegate?.onEnterForeground()
        }, queue)
    }
}
