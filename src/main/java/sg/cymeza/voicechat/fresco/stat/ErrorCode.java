package sg.cymeza.voicechat.fresco.stat;

/**
 * Cause of a failed load; NONE records that nothing failed.
 */
public enum ErrorCode {
    NONE,                //.none 没有失败
    NPE,                 //.npe  空指针异常
    ARG,
    NET,                 //.net  网络异常
    IO,
    OTHER                //.other 其他失败原因
}
