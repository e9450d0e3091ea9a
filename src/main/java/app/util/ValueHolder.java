/*
 * AutoValue class with no properties and an empty nested builder.
 */
package app.util;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ValueHolder {

    @AutoValue.Builder
    public static abstract class ValueBuilder {
    }
}
