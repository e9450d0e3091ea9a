package app.util;

/** What an AppRepository loads for ads. */
public final class AdsData implements TaskResult<Object> {
}
