package app.util;

import android.os.Bundle;

import java.util.List;

/** Loads the config of one key, given its experiment values and arguments. */
public interface ConfigClient {
    Object load(String key, List<String> values, Bundle arguments) throws Exception;
}
