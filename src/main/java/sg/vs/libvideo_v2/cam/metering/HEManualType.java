package sg.vs.libvideo_v2.cam.metering;

/**
 * 测光调节
 */
public enum HEManualType {
    /**
     * 关闭人工调节
     */
    TYPE_MANUAL_CLOSE,
    /**
     * 智能测光
     */
    TYPE_MANUAL_SMART,
    /**
     * 锁定测光
     */
    TYPE_MANUAL_LOCK,
    /**
     * 自动人脸测光
     */
    TYPE_MANUAL_FACE
}
