package sg.cymeza.voicechat;

/**
 * Four getters, each returning one provider object for its callers to use.
 */
public interface ServiceProvider2 {
    DeepLinkHandler4 getConfigProvider();

    StepFactoryC getRoomProvider();

    DeepLinkStage getSessionProvider();

    DeepLinkListener getUserProvider();
}
