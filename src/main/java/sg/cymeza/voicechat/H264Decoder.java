package sg.cymeza.voicechat;

/** An optional bitmap decoder loaded by reflection when its implementation ships; prepare() readies it before a decode. */
public interface H264Decoder {
    void prepare();
}
