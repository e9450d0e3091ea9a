package app.util;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

/**
 * Wrapper for {@link android.media.MediaCodec.CryptoInfo} with API version 24+.
 */
@TargetApi(Build.VERSION_CODES.N)
public final class CryptoInfoWrapper {

    /**
     * Corresponding {@link android.media.MediaCodec.CryptoInfo} instance.
     */
    public final MediaCodec.CryptoInfo cryptoInfo;
    /**
     * A pattern indicating patterns of encrypted and clear blocks in the sub-sample data.
     */
    public final MediaCodec.CryptoInfo.Pattern pattern;

    /**
     * The pattern starts at 0/0. readSource sets 0/0 again before applying it.
     */
    public CryptoInfoWrapper(MediaCodec.CryptoInfo cryptoInfo, CryptoInfoAccessor mode) {
        this.cryptoInfo = cryptoInfo;
        pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }


}
