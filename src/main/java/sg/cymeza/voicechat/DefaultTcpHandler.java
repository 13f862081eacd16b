/*
 * Final subclass of SearchResultViewModel that adds no members.
 */
package sg.cymeza.voicechat;

public final class DefaultTcpHandler extends SearchResultViewModel {
}
