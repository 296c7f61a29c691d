/*
 * Holds one Gunaboktham detail as six strings, with a setter for every field. Getters exist only
 * for title, createdDate, description and file, so authId and year can be set but not read back
 * through this class.
 */
package app.model;

/**
 * Gunaboktham detail: id, title, date, file, description, year.
 */
public class GunabokthamItem {

    private String authId;
    private String title;
    private String createdDate;
    private String file;
    private String description;
    private String year;

    /**
     * Order is id, title, date, file, description, year; all six are strings, so passing them in
     * the wrong order still compiles and mixes the fields.
     */
    public GunabokthamItem(String authId, String title, String createdDate, String file, String description, String year) {
        this.authId = authId;
        this.title = title;
        this.createdDate = createdDate;
        this.file = file;
        this.description = description;
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
