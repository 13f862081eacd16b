/*
 * Constraint controller that applies to work specs whose constraints flag is enabled, and counts a
 * tracked value of false as met.
 */
package sg.cymeza.voicechat;

public final class InvertBooleanFilter extends ConstraintController {
    @Override
    public final boolean matchesItem(WorkSpec workSpec) {
        return workSpec.constraints.enabled;
    }

    @Override
    public final boolean isValueMet(Object item) {
        return !(Boolean) item;
    }

    public InvertBooleanFilter(ConstraintTracker tracker) {
        super(tracker);
    }
}
