/*
 * A constraint widget that keeps a list of child widgets and carries its own passes down to them.
 * s() runs super.s(), gives every child the offsets M+O and N+P through o, and then runs s() on
 * each child that is not an instance of v. resolveChildren runs s() on this group and then calls
 * resolveChildren on each nested group, so it recurses through the whole tree. k gives the same
 * solver state to the group first and then to each child. i empties the child list before the
 * superclass step runs.
 */
package sg.cymeza.voicechat;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ConstraintWidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void resolveChildren() {
        this.s();
        ArrayList<ConstraintWidget> arrayList = this.children;
        // children is public and can be set to null; when it is, the call ends after s().
        if (arrayList == null) {
            return;
        }
        int n = arrayList.size();
        int n2 = 0;
        while (n2 < n) {
            ConstraintWidget constraintWidget = this.children.get(n2);
            if (constraintWidget instanceof ConstraintWidgetGroup) {
                ((ConstraintWidgetGroup)constraintWidget).resolveChildren();
            }
            ++n2;
        }
    }

    @Override
    public void i() {
        this.children.clear();
        super.i();
    }

    @Override
    public final void k(SolverState solverState) {
        super.k(solverState);
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            this.children.get(n2).k(solverState);
            ++n2;
        }
    }

    @Override
    public final void o(int n, int n2) {
        this.O = n;
        this.P = n2;
        int n3 = this.children.size();
        n2 = 0;
        while (n2 < n3) {
            // Each child gets I+O and J+P, so its position includes the offset stored on the two
            // lines above.
            this.children.get(n2).o(this.I + this.O, this.J + this.P);
            ++n2;
        }
    }

    @Override
    public final void s() {
        super.s();
        if (this.children == null) {
            return;
        }
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            ConstraintWidget widget = this.children.get(n2);
            widget.o(this.M + this.O, this.N + this.P);
            if (!(widget instanceof androidx.constraintlayout.solver.widgets.v)) {
                widget.s();
            }
            ++n2;
        }
    }
}
