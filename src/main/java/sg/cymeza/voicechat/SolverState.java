/*
 * Plain holder for solver variables plus start and end ObjectPool3 references.
 */
package sg.cymeza.voicechat;

import androidx.constraintlayout.solver.SolverVariable;

public final class SolverState {
    public SolverVariable[] variables;
    public ObjectPool3 start;
    public ObjectPool3 end;
}
