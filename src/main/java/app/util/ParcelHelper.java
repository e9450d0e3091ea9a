/*
 * Reads a boolean written as an int, where any nonzero value is true.
 */
package app.util;

import android.os.Parcel;

public final class ParcelHelper {
    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
