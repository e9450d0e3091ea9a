package app.util;

/**
 * The format of a track's samples. Formats are compared by identity.
 */
public final class Format {
    /**
     * Added to the times of subsamples such as subtitles. Long.MAX_VALUE means none.
     */
    public final long subsampleOffsetUs;

    public Format(long subsampleOffsetUs) {
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public Format copyWithSubsampleOffsetUs(long subsampleOffsetUs) {
        return new Format(subsampleOffsetUs);
    }
}
