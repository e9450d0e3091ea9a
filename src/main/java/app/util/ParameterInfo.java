/*
 * Config element bound from attributes: label and class_name are required, while parameter is
 * optional and defaults to null.
 */
package app.util;

public final class ParameterInfo extends ConfigElement {
	@Attribute(name = "label",required = true)
	public String label;
	@Attribute(name = "parameter",required = false)
	public String parameter = null;
	@Attribute(name = "class_name",required = true)
	public String className;
}
