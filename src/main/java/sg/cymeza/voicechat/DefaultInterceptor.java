package sg.cymeza.voicechat;

/** The default interceptor, always the last one of an InterceptorChain. */
public class DefaultInterceptor {
}
