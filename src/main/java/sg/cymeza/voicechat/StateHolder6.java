/*
 * Holds one GmsConnectionHelper, set once in the constructor.
 */
package sg.cymeza.voicechat;

public final class StateHolder6 {
    public final GmsConnectionHelper state;

    public StateHolder6(GmsConnectionHelper state) {
        this.state = state;
    }
}
