/*
 * Two-argument function that ignores its second argument and returns the first plus one, so it
 * counts elements as a fold step; 4 gives 5, and Integer.MAX_VALUE wraps to MIN_VALUE.
 */
package app.flow;

import functions.Function2;

public final class IncrementFunction extends runtime.Lambda implements Function2 {

  public static final IncrementFunction INSTANCE = new IncrementFunction(2);

  public IncrementFunction(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int index = ((Number) p1).intValue();
    return Integer.valueOf(index + 1);
  }
}
