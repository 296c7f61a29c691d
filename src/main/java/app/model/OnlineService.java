/*
 * Holds one online service as five strings, each with a setter. getFirst, getSecond and getThird
 * return authId, title and createdDate by position, alongside the named getters. getSecond and
 * getTitle read the same field, and authId is readable only through getFirst.
 */
package app.model;

/**
 * Online service: id, title, date, web address, description.
 */
public class OnlineService {

    private String authId;
    private String title;
    private String createdDate;
    private String url;
    private String description;

    /**
     * Order is id, title, date, url, description; all five are strings, so a swapped pair compiles
     * and lands in the wrong field.
     */
    public OnlineService(String authId, String title, String createdDate, String url, String description) {
        this.authId = authId;
        this.title = title;
        this.createdDate = createdDate;
        this.url = url;
        this.description = description;
    }

    public String getFirst() {
        return authId;
    }

    public String getSecond() {
        return title;
    }

    public String getThird() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returned exactly as stored; nothing here checks the form of the address.
     */
    public String getUrl() {
        return url;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
