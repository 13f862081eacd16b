package sg.cymeza.voicechat;

/** An IM-module service describing the environment the SDK runs in. */
public interface SdkEnvironment extends MediaControl {
}
