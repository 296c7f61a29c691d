package app.model;

/**
 * Downloadable form: id (used as the download id), title, date, file extension.
 */
public class Form {

    private String id;
    private String name;
    private String date;
    private String extension;

    public Form(String id, String name, String date, String extension) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.extension = extension;
    }

    public String getId() {
        return id;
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
