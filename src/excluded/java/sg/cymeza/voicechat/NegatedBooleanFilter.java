/*
 * Constraint controller that selects work specs whose negated flag is set; matchesFalse is true
 * when the tracked Boolean is false.
 */
package sg.cymeza.voicechat;

public final class NegatedBooleanFilter extends ConstraintController {
    public NegatedBooleanFilter(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean matchesItem(WorkSpec workSpec) {
        return workSpec.constraints.negated;
    }

    @Override
    public final boolean matchesFalse(Object value) {
        return !(Boolean) value;
    }
}
