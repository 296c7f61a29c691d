package app.model;

/**
 * A six-value record read from a list or detail answer, its values kept in the order given: id,
 * title and date first, then three more (description, phone and e-mail for institutions; file,
 * description and year or extension for budgets, Grama Sabha and Gunaboktham rows).
 */
public class SixFieldRecord {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;
    private String sixth;

    public SixFieldRecord(String first, String second, String third, String fourth, String fifth, String sixth) {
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

    public String getFourth() {
        return fourth;
    }

    public String getFifth() {
        return fifth;
    }

    public String getSixth() {
        return sixth;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }

    public void setSixth(String sixth) {
        this.sixth = sixth;
    }
}
