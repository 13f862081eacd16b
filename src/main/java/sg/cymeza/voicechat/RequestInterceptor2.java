package sg.cymeza.voicechat;

/** The request interceptor SwitchSupplier2 puts first in its InterceptorChain. */
public class RequestInterceptor2 {
}
