/*
 * Holds a category's id, title and image address, fixed at construction and read through three
 * getters, with no setters.
 */
package app.model;

/**
 * Help or contact category: id, title, image.
 */
public class HelpItem {

    private String id;
    private String title;
    private String imageUrl;

    public HelpItem(String id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
