/*
 * AutoValue-annotated abstract class with no properties, so its generated subclass holds no
 * values.
 */
package app.util;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EmptyValue {}
