/*
 * Marks whether an injection targets a whole method body or only field-reference calls.
 */
package sg.cymeza.voicechat.inject;

public enum InjectEnum$targetInsn {
    METHOD, //需要针对一个方法体做操作
    Filed; // 只处理引用之后的调用
}
