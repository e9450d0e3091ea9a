package app.util;

public final class ConstantValueFunction implements ValueFunction {
  public final Object value;

  /**
   * Null is accepted unchecked; the reference is fixed but the object may change.
   */
  public ConstantValueFunction(Object value) {
    this.value = value;
  }

  // Always yields the stored value, whatever the context.
  @Override
  public Object apply(RequestContext context) {
    return value;
  }
}
