/*
 * Declares a callback that receives one value of type O.
 */
package sg.cymeza.voicechat;

public interface ResultCallback5<O> {
    void accept(O value);
}
