/*
 * Kinds of task: uploads and downloads of various content, M3U8 URL fetching, statistics, batch
 * upload, and UNKNOWN.
 */
package sg.cymeza.voicechat.nerv;

/**
 上传和下载任务，一个Task的生命周期包括添加/启动， 更改优先级， 暂停/重启/停止/删除，查询进度/状态

 */
public enum TaskType {
    UPLOAD_BIGFILE,
    UPLOAD_SMALLFILE,

    DOWN_BIGFILE,
    FETCHM3U8URL,
    DOWN_RAW,
    /**
     M3U8下载任务
     */
    DOWN_M3U8,
    DOWN_XXX,
    DOWN_SMALLFILE,

    DOWN_VIDEO,
    UPLOAD_VIDEO,
    UPLOAD_VIDEO_HIGH_PRIORITY,
    STATISTICS,

    DONW_VIDEO_HTTP,

    UPLOAD_BACTH,
    UNKNOWN


}
