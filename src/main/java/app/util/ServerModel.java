package app.util;

/** The items of the account list that the console server sends. */
public class ServerModel {
    /** One video: its title and URL. */
    public static class ServerEntry {
        public String title;
        public String url;
    }
}
