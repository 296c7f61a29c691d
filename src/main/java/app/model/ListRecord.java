package app.model;

/**
 * Gunaboktham list row: id, title, date and three unused slots.
 */
public class ListRecord {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;
    private String sixth;

    public ListRecord(String first, String second, String third, String fourth, String fifth, String sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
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
}
