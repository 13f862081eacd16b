package sg.cymeza.voicechat

/**
 * With domain example.com this gives m.example.com, with no scheme.
 */
fun getMobileHostA(): String = com.appsflyer.internal.i.z(arrayOf<Any?>(HostConfig.domain), 1, "m.%s", "java.lang.String.format(format, *args)")
fun getMobileHostB(): String = com.appsflyer.internal.i.z(arrayOf<Any?>(HostConfig.secondaryDomain), 1, "m.%s", "java.lang.String.format(format, *args)")
fun getGraphHost(): String = com.appsflyer.internal.i.z(arrayOf<Any?>(HostConfig.getGraphDomain()), 1, "https://graph.%s", "java.lang.String.format(format, *args)")
