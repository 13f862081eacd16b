package sg.cymeza.voicechat.inject;

/**
 * 作为inject methodinsn的记录
 */
public enum  InjectEnum$MethodInfo {

    /**
     * Keys for one recorded method instruction; only METHOD_ID is unique.
     */
    METHOD_ID, //完整唯一签名
    METHOD_NAME, //方法名
    CLASS_NAME, //方法拥有者
    isABS_CLASS; //判断owner是否为抽象类的obj

}
