/*
 * Sets up a small script interpreter made of three parts: a function resolver loaded with seven
 * operator groups, a root scope with one child scope, and a module registry that scripts reach
 * through the require variable. executeStatements then evaluates statement objects in order and
 * returns the value of the last one.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzfp$zzd;

import java.util.HashMap;

public final class ScriptRuntime {
    public final FunctionResolver functionTable;
    public final Scope2 executionContext;
    public final ExtrasHolder moduleRegistry;
    public final Scope2 childContext;

    public ScriptRuntime() {
        FunctionResolver resolver = new FunctionResolver();
        resolver.handlers = new HashMap<>();
        resolver.fallback = new FallbackOperator();
        resolver.register(new LogicalOperators());
        resolver.register(new MathOperators());
        resolver.register(new ComparisonOperators());
        resolver.register(new ControlFlowOperators());
        resolver.register(new VariableOperators());
        resolver.register(new FunctionOperators());
        resolver.register(new ObjectOperators());
        this.functionTable = resolver;
        // The root scope has no parent and resolves functions through the shared table.
        Scope2 scope = new Scope2((Scope2) null, this.functionTable);
        this.executionContext = scope;
        this.childContext = scope.createChild();
        ExtrasHolder registry = new ExtrasHolder();
        registry.values = new HashMap<>();
        this.moduleRegistry = registry;
        this.executionContext.assignVariable("require", new RequireFunction(this.moduleRegistry));
        // The platform module goes into the same registry object that RequireFunction received
        // above.
        this.moduleRegistry.values.put("internal.platform", PlatformInfoCallable.INSTANCE);
        this.executionContext.assignVariable("runtime.counter", new JsNumberValue(0.0d));
    }

    public final ScriptValue executeStatements(Scope2 scope, zzfp$zzd... statements) {
        // With no statements the loop never runs and VOID is returned.
        ScriptValue invoke = ScriptValue.VOID;
        for (zzfp$zzd statement : statements) {
            ScriptValue result = com.google.android.gms.internal.measurement.w0.z(statement);
            // The root execution context is checked after every statement, whichever scope the
            // caller passed in.
            ScopeValidator.validate(this.executionContext);
            if (result instanceof FunctionValue ? true : result instanceof ClosureFunction) {
                result = this.functionTable.resolve(scope, result);
            }
            invoke = result;
        }
        return invoke;
    }
}
