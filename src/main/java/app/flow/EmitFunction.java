/*
 * Function reference to FlowCollector.emit: invoke casts the first argument to the collector,
 * passes the value and continuation through, and returns whatever emit returns.
 */
package app.flow;

import functions.Function3;

public final class EmitFunction extends runtime.FunctionReference implements Function3 {

  /**
   * Shared instance; EmitFlows checks that its arity is 3 before exposing it.
   */
  public static final EmitFunction EMIT_REF = new EmitFunction(3, kotlinx.coroutines.flow.FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;");

  public EmitFunction(int arity, Class owner, String name, String signature) {
    super(arity, owner, name, signature);
  }

  @Override
  public final Object invoke(
          Object p1,
          Object p2,
          Object p3) {
    return ((kotlinx.coroutines.flow.FlowCollector) p1).emit(p2,
            (coroutines.Continuation) p3);
  }
}
