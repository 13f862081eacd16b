/*
 * Function0 that returns a new PictureUploadHelper on each invoke, so calls never share an
 * instance.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class FactoryFunction2 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new PictureUploadHelper();
    }
}
