/*
 * Single-method interface for anything that can report an int.
 */
package sg.cymeza.voicechat;

public interface NumberProvider {
    public int getNumber();
}
