/*
 * Result mapper for adapter failures that casts the input to Throwable and returns null. A null
 * adapterName becomes the text null through String.valueOf.
 */
package app.util;

public final class ErrorMapper implements ResultMapper {
	public final String adapterName;

	public ErrorMapper(String adapterName) {
		this.adapterName = adapterName;
	}

	@Override
	public final Object mapError(Object obj) {
		String name = adapterName;
		Throwable error = (Throwable) obj;
		String message = String.valueOf(name);
		// The message is built but not used.
		if (message.length() != 0) {
			"Error calling adapter: ".concat(message);
		} else {
			new String("Error calling adapter: ");
		}
		return null;
	}
}
