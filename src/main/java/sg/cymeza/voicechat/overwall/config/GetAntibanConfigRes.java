package sg.cymeza.voicechat.overwall.config;

/**
 * GetAntibanConfigRes 读取 res
 */
public abstract class GetAntibanConfigRes {

    /** 请求序列号，由协议层填充
     
     Int32 */
    public abstract int seqId();

    /** 服务报错码
     
     Int32 */
    public abstract int resCode();

    /** 配置 json，需要经协议层解密
     
     String */
    public abstract String jsonConf();

}
