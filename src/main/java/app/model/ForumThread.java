package app.model;

/**
 * Downloadable form: id (used as the download id), title, date, file extension.
 */
public class ForumThread {

    private String url;
    private String name;
    private String date;
    private String extension;

    public ForumThread(String url, String name, String date, String extension) {
        this.url = url;
        this.name = name;
        this.date = date;
        this.extension = extension;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getExtension() {
        return extension;
    }
}
