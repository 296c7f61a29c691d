/*
 * Holds one samithi as four strings, with a getter and a setter for each.
 */
package app.model;

/**
 * Samithi, or samithi category (id and title only): id, title, date, description.
 */
public class Samithi {

    private String authId;
    private String title;
    private String createdDate;
    private String description;

    /**
     * Order is id, title, date, description; all four are strings, so a swapped pair still
     * compiles and stores values in the wrong fields.
     */
    public Samithi(String authId, String title, String createdDate, String description) {
        this.authId = authId;
        this.title = title;
        this.createdDate = createdDate;
        this.description = description;
    }

    public String getAuthId() {
        return authId;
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

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
