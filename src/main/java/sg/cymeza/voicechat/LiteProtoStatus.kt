package sg.cymeza.voicechat

/** Whether the lite proto link (service bound and IPC resumed) can send. */
enum class LiteProtoStatus {
    NOT_READY,
    READY
}
