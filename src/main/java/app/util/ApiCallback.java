/*
 * Receives the account-list request's result: a success appends its entries to the splash's shared
 * list, and a failure is only logged.
 */
package app.util;

import android.util.Log;

import com.galtenor.onlinevideo.downloader.SplashActivity;

/**
 * Puts the account list that the console server sends into SplashActivity.syncedItems.
 */
public class ApiCallback implements ApiCall.Callback<AccountResponse> {
    public final SplashActivity activity;

    public ApiCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<AccountResponse> call, AccountResponse body) {
        // Appends rather than replaces, so a second response adds its entries again.
        SplashActivity.syncedItems.addAll(body.data);
    }

    @Override
    public void onFailure(ApiCall<AccountResponse> call, Throwable error) {
        // The request URL in the message tells which call failed.
        Log.e("ApiCallback", "Account list request failed: " + call.request.url(), error);
    }
}
