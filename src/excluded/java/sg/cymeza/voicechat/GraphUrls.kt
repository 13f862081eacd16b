/*
 * Builds "m."-prefixed mobile hosts and an https "graph." host from HostConfig domains.
 */
package sg.cymeza.voicechat

fun getMobileHostA(): String = String.format("m.%s", HostConfig.domain)
fun getMobileHostB(): String = String.format("m.%s", HostConfig.secondaryDomain)
fun getGraphHost(): String = String.format("https://graph.%s", HostConfig.getGraphDomain())
