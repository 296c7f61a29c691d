package app.model;

/**
 * News list row: id, title, date, image, description.
 */
public class ProfileRecord {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public ProfileRecord(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }
}
