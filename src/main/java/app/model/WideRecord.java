/*
 * Holds eight strings by position, each with a setter. Getters exist for the first six only, so
 * seventh and eighth are stored but not read back through this class.
 */
package app.model;

/**
 * Development record: id, title, date, file, description, image, year, extension.
 */
public class WideRecord {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;
    private String sixth;
    private String seventh;
    private String eighth;

    /**
     * Arguments are kept in the order given; all eight are strings, so a swapped pair compiles and
     * lands in the wrong position.
     */
    public WideRecord(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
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

    /**
     * The last getter; nothing in this class returns seventh or eighth.
     */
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

    public void setSeventh(String seventh) {
        this.seventh = seventh;
    }

    public void setEighth(String eighth) {
        this.eighth = eighth;
    }
}
