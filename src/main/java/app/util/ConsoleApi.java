/*
 * Declares a form-encoded request to console/api/api.php that sends account_name and yields an
 * AccountResponse call.
 */
package app.util;

public interface ConsoleApi {
	@FormEncoded
	@Endpoint("console/api/api.php")
	ApiCall<AccountResponse> fetchAccount(@Param("account_name") String accountName);
}
