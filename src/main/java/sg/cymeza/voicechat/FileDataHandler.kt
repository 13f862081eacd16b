package sg.cymeza.voicechat

/**
 * 责任链中的一个处理器：数据带有非空路径时交给文件处理回调，
 * 否则直接传给链中的下一个处理器。
 */
class FileDataHandler : ChainedHandler() {
    override fun process(data: PublishCheckRequest) {
        if (data !is ChatConfig3) {
            forward(data) // 如果数据类型不匹配，直接传递下去
            return
        }

        // 检查路径是否有效
        if (data.label.isNotEmpty()) {
            // The audio file is uploaded; InputValidationCallback gets its url and continues the
            // chain with this handler.
            UploadFileJob(data.label, InputValidationCallback(data, this)).upload()
        } else {
            forward(data) // 如果数据无效，则直接传递
        }
    }
}
