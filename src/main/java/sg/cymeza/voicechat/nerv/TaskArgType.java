/*
 * Keys for task arguments such as the task source, size limits, channel settings, timeouts and the
 * private-file uid fields.
 */
package sg.cymeza.voicechat.nerv;

public enum TaskArgType {
    ARG_TASK_FROM,
    ARG_ENABLE_LIMIT_MODE,
    ARG_LIMIT_SIZE,
    ARG_SERVICE_TYPE,
    ARG_CHAN_SPEC,
    ARG_CHAN_TYPE,
    ARG_FORCE_NEW,
    ARG_EXPORT_WITH_UPLOAD,
    ARG_ESTIMATE_SIZE,
    ARG_TIMEOUT_SEC_FOR_WAITING_EXPORT,
    ARG_TIMEOUT_SEC_WAITING_FOR_RESPONSE,
    ARG_PRIVATE_FILE_UID_KEY,
    ARG_PRIVATE_FILE_UID_VAL,
    ARG_TIMEOUT_SEC,//任务超时时间配置，用于等待任务完成的超时时间
    /**
     * ARG_NONE must stay last, so its ordinal, 14, equals the number of real keys above it.
     */
    ARG_NONE /* must be last */;
}
