package sg.cymeza.voicechat

/** Run once the service is ready in the main process: takes the signed-in uid into UidHolder's cache for early readers. */
class MqTask : Runnable {
    override fun run() {
        val uid = UidHolder.getUid()
        YYLog.info("MqTask", "service ready, uid cached:${uid != 0}")
    }
}
