/*
 * Empty subclass that fixes TypeCapture's type argument to a map from String keys to BucketToken
 * values.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class BucketTokenMapType extends TypeCapture<Map<String, ? extends BucketToken>> {
}
