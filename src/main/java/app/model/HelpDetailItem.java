/*
 * Holds one help entry's seven strings. They are set in the constructor and exposed only through
 * getters, so an instance does not change after construction.
 */
package app.model;

/**
 * Help entry: title, two phone numbers, wards, address, timing, place.
 */
public class HelpDetailItem {

    private String title;
    private String contact;
    private String secondaryContact;
    private String wards;
    private String address;
    private String timing;
    private String place;

    /**
     * There is no id here; contact and secondaryContact are separate values taken in that order,
     * and all seven parameters are strings, so a swap still compiles.
     */
    public HelpDetailItem(String title, String contact, String secondaryContact, String wards, String address, String timing, String place) {
        this.title = title;
        this.contact = contact;
        this.secondaryContact = secondaryContact;
        this.wards = wards;
        this.address = address;
        this.timing = timing;
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    public String getSecondaryContact() {
        return secondaryContact;
    }

    public String getWards() {
        return wards;
    }

    public String getAddress() {
        return address;
    }

    public String getTiming() {
        return timing;
    }

    public String getPlace() {
        return place;
    }
}
