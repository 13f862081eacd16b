package sg.cymeza.voicechat;

/** A linkd listener that is also told of state changes together with their extra code. */
public interface RangeListener extends AudioListener {
    void onRangeChanged(int state, int extra);
}
