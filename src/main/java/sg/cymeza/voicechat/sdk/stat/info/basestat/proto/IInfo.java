/*
 * A Marshallable statistics record that also reports its uri.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat.proto;

import sg.cymeza.voicechat.Marshallable;

public interface IInfo extends Marshallable {

	int uri();

}
