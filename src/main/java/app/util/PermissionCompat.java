package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
