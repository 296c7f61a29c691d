/*
 * Holds one notice as five strings, with a getter and a setter for each.
 */
package app.model;

/**
 * Notice: id, title, date, image, description.
 */
public class Notice {

    private String authId;
    private String title;
    private String createdDate;
    private String image;
    private String description;

    /**
     * Order is id, title, date, image, description, with image before description; all five are
     * strings, so a swapped pair still compiles.
     */
    public Notice(String authId, String title, String createdDate, String image, String description) {
        this.authId = authId;
        this.title = title;
        this.createdDate = createdDate;
        this.image = image;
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

    public String getImage() {
        return image;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
