/*
 * Supplies a single result, typed only as Object.
 */
package sg.cymeza.voicechat;

public interface ResultSource3 {

    Object getResult();
}
