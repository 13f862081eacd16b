package sg.cymeza.voicechat;

/** A multi-room video stream's info, handed with its video state to the multi-room presenter. */
public class MultiStreamInfo {
}
