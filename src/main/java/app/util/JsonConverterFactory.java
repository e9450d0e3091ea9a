package app.util;

import com.google.gson.Gson;

/** The JSON mapper that ConverterFactory reads response bodies with. */
public class JsonConverterFactory {
    public final Gson gson = new Gson();
}
