/*
 * Plain holder for one news item: its id, title, creation date, image address and description, all
 * strings, set through the constructor and replaceable one at a time through the setters.
 */
package app.common.core.base.model;

/**
 * A news or information detail: id, title, date, image, description.
 */
public class News {

    private String authId;
    private String title;
    private String createdDate;
    private String imageUrl;
    private String description;

    /**
     * Stores each argument as given with no checks, so any field may be null or empty until a
     * setter replaces it.
     */
    public News(String authId, String title, String createdDate, String imageUrl, String description) {
        this.authId = authId;
        this.title = title;
        this.createdDate = createdDate;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
