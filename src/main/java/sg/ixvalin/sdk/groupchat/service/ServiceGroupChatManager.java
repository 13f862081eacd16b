package sg.ixvalin.sdk.groupchat.service;

/** Group-chat service manager; status is the shared state that the request callbacks read. */
public final class ServiceGroupChatManager {
    public static volatile int status;
}
