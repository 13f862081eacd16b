/*
 * Open subclass of CoroutineScopeHolder2 that adds no members of its own.
 */
package sg.cymeza.voicechat;

public class PbBaseHolder extends CoroutineScopeHolder2 {
}
