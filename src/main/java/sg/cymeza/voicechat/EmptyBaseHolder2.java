/*
 * Final subclass of BaseViewWrapper that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class EmptyBaseHolder2 extends BaseViewWrapper {
}
