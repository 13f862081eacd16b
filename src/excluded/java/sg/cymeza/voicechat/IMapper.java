/*
 * Declares one operation that maps a Request to a Request.
 */
package sg.cymeza.voicechat;

public interface IMapper {
    Request transform(Request request);
}
