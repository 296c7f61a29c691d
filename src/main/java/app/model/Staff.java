/*
 * Holds one staff member's six strings, fixed at construction with no setters. All fields are
 * strings, which keeps the class serializable. authId has no getter, so only the other five values
 * can be read.
 */
package app.model;

import java.io.Serializable;

/**
 * Office staff member; passed to the detail screen as an Intent extra.
 */
public class Staff implements Serializable {

    private String authId;
    private String name;
    private String contactNumber;
    private String email;
    private String designation;
    private String imageUrl;

    /**
     * Order is id, name, contact number, email, designation, image; all six are strings, so a swap
     * still compiles.
     */
    public Staff(String authId, String name, String contactNumber, String email, String designation, String imageUrl) {
        this.authId = authId;
        this.name = name;
        this.contactNumber = contactNumber;
        this.email = email;
        this.designation = designation;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getEmail() {
        return email;
    }
}
