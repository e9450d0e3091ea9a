/*
 * Supplies an immutable empty set on every get; Collections.emptySet never returns null, so the
 * not-null check always passes.
 */
package app.util;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements ValueProvider {
  public final ProviderModule module;

  public EmptySetProvider(ProviderModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    Set<Object> set = Collections.emptySet();
    InternalUtil.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
    return set;
  }
}
