/*
 * Single-method interface turning an HttpRequest into an HttpResponse through map.
 */
package sg.cymeza.voicechat;

public interface RequestMapper {
  HttpResponse map(HttpRequest request);
}
