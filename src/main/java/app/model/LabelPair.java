package app.model;

/**
 * A pair of strings, e.g. id and title.
 */
public class LabelPair {

    private String first;
    private String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
