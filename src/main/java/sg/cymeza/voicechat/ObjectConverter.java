/*
 * Declares two methods: one taking any object, one mapping a CallbackHandle to an object.
 */
package sg.cymeza.voicechat;

public interface ObjectConverter {
    void accept(Object obj);
    Object convert(CallbackHandle handle);
}
