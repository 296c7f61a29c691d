/*
 * Holds one contact person's five text values, set once in the constructor with no setters. There
 * is no getter for authId, so only title, phone, email and place can be read back.
 */
package app.model;

/**
 * Contact person: id, name, phone, e-mail, place.
 */
public class ContactInfo {

    private String authId;
    private String title;
    private String phone;
    private String email;
    private String place;

    public ContactInfo(String authId, String title, String phone, String email, String place) {
        this.authId = authId;
        this.title = title;
        this.phone = phone;
        this.email = email;
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPlace() {
        return place;
    }
}
