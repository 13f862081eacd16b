/*
 * Declares an abstract base that implements Tag2 and adds no members of its own.
 */
package sg.cymeza.voicechat;

public abstract class BaseListener implements Tag2 {
}
