/*
 * Casts its input to rx.Observable and returns that observable's x result for a
 * ValueOperatorCallback over this operator.
 */
package sg.cymeza.voicechat;

public final class ValueOperator implements ValueMapper {

    public int count;

    @Override 
    public final Object call(Object input) {
        rx.Observable emitter = (rx.Observable) input;
        return emitter.x(new ValueOperatorCallback(this));
    }
}
