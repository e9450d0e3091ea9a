package app.util;

import android.media.MediaCodec;
import android.os.Build;

/**
 * How a sample is encrypted, mirrored into the framework's MediaCodec.CryptoInfo.
 */
public final class CryptoInfo {
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
    /**
     * Sets the framework object's pattern; present from API 24.
     */
    public final CryptoInfoWrapper patternHolder =
            SdkInfo.SDK_INT >= Build.VERSION_CODES.N ? new CryptoInfoWrapper(frameworkCryptoInfo, null) : null;
}
