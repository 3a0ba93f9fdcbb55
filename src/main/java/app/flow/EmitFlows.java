/*
 * Holds one three-argument function that calls emit on a collector; it is published once at class
 * load, after its arity is checked.
 */
package app.flow;

import functions.Function3;

import runtime.Reflection;

public abstract class EmitFlows {

    public static final Function3 emitFunction;

    static {
        EmitFunction emitFun = EmitFunction.EMIT_REF;
        Reflection.checkFunctionArity(3, emitFun);
        emitFunction = emitFun;
    }

}
