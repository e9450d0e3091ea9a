/*
 * Empty abstract class annotated with AutoValue that declares no properties.
 */
package app.util;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ValueObject {}
