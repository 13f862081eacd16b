/*
 * Goal row for the constraint solver that adds a variable with a weight scaled by its strength,
 * then decrements the variable's c.
 */
package sg.cymeza.voicechat;

import androidx.constraintlayout.solver.SolverVariable;

public final class ScaledGoalRow extends androidx.constraintlayout.solver.y {
    public ScaledGoalRow(SolverState solverState) {
        super(solverState);
    }

    public final void applyStrengthScale(SolverVariable solverVariable) {
        // Example: strength 3 gives a weight of 1000000, while strength 1 and any value outside 2
        // to 5, such as 0 or 6, keep the weight at 1.
        int strength = solverVariable.x;
        // each strength level above 1 weighs a thousand times more
        float f = 1.0f;
        if (strength != 1) {
            if (strength == 2) {
                f = 1000.0f;
            } else if (strength == 3) {
                f = 1000000.0f;
            } else if (strength == 4) {
                f = 1.0E9f;
            } else if (strength == 5) {
                f = 1.0E12f;
            }
        }
        this.x.a(solverVariable, f);
        solverVariable.c--;
    }
}
