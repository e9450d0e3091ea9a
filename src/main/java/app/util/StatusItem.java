package app.util;

/**
 * One entry of a status or saved list: the file's full path and its name.
 */
public class StatusItem {
    public String path;
    public String name;

    public StatusItem() {
    }

    public StatusItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
