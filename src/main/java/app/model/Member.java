/*
 * Holds one elected member's nine strings, fixed at construction with no setters. Being
 * Serializable, every field must stay serializable; all of them are strings. authId has no getter,
 * so only the other eight values can be read.
 */
package app.model;

import java.io.Serializable;

/**
 * Elected member; passed to the detail screen as an Intent extra.
 */
public class Member implements Serializable {

    private String authId;
    private String name;
    private String contactNumber;
    private String email;
    private String designation;
    private String wards;
    private String address;
    private String year;
    private String imageUrl;

    /**
     * Nine string parameters in a row: the compiler cannot catch two swapped arguments, so callers
     * must follow this exact order.
     */
    public Member(String authId, String name, String contactNumber, String email, String designation, String wards, String address, String year, String imageUrl) {
        this.authId = authId;
        this.name = name;
        this.contactNumber = contactNumber;
        this.email = email;
        this.designation = designation;
        this.wards = wards;
        this.address = address;
        this.year = year;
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

    public String getWards() {
        return wards;
    }

    public String getAddress() {
        return address;
    }

    public String getYear() {
        return year;
    }
}
