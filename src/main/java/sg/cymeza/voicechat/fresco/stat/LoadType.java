package sg.cymeza.voicechat.fresco.stat;

/**
 * Source that served a load, from network through memory cache hit.
 */
public enum LoadType {
    UNKNOWN,  //未知
    NET,      // 网络加载
    DISK,     // 磁盘加载
    MEM,      // 内存缓存命中
    LOCAL     // 本地加载
}
