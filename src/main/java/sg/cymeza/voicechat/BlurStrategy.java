package sg.cymeza.voicechat;

/** A bitmap blur implementation; the same shape as BlurProcessor, so a strategy serves wherever a processor is taken. */
public interface BlurStrategy extends BlurProcessor {
}
