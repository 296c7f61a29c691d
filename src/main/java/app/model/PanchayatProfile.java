/*
 * Holds the panchayat's profile as thirteen strings, with a getter and a setter for each. Counts
 * and coordinates are kept as text, so any arithmetic or map use needs the caller to parse them
 * and to handle values that are not numbers.
 */
package app.model;

/**
 * Panchayat profile.
 */
public class PanchayatProfile {

    private String name;
    private String state;
    private String district;
    private String wards;
    private String address;
    /**
     * Latitude and longitude stay strings; Double.parseDouble on an empty or non-numeric value
     * throws NumberFormatException, so callers converting them must handle that.
     */
    private String latitude;
    private String longitude;
    /**
     * Each population and voter figure is stored as given; the totals are not derived from the
     * male and female values here.
     */
    private String totalPopulation;
    private String malePopulation;
    private String femalePopulation;
    private String totalVoters;
    private String totalMaleVoters;
    private String totalFemaleVoters;

    /**
     * Thirteen string parameters in the order name, state, district, wards, address, latitude,
     * longitude, then total, male and female population, and total, male and female voters. The
     * compiler cannot catch two swapped arguments.
     */
    public PanchayatProfile(String name, String state, String district, String wards, String address, String latitude, String longitude, String totalPopulation, String malePopulation, String femalePopulation, String totalVoters, String totalMaleVoters, String totalFemaleVoters) {
        this.name = name;
        this.state = state;
        this.district = district;
        this.wards = wards;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.totalPopulation = totalPopulation;
        this.malePopulation = malePopulation;
        this.femalePopulation = femalePopulation;
        this.totalVoters = totalVoters;
        this.totalMaleVoters = totalMaleVoters;
        this.totalFemaleVoters = totalFemaleVoters;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getWards() {
        return wards;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTotalPopulation() {
        return totalPopulation;
    }

    public String getMalePopulation() {
        return malePopulation;
    }

    public String getFemalePopulation() {
        return femalePopulation;
    }

    public String getTotalVoters() {
        return totalVoters;
    }

    public String getTotalMaleVoters() {
        return totalMaleVoters;
    }

    public String getTotalFemaleVoters() {
        return totalFemaleVoters;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setWards(String wards) {
        this.wards = wards;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTotalPopulation(String totalPopulation) {
        this.totalPopulation = totalPopulation;
    }

    public void setMalePopulation(String malePopulation) {
        this.malePopulation = malePopulation;
    }

    public void setFemalePopulation(String femalePopulation) {
        this.femalePopulation = femalePopulation;
    }

    public void setTotalVoters(String totalVoters) {
        this.totalVoters = totalVoters;
    }

    public void setTotalMaleVoters(String totalMaleVoters) {
        this.totalMaleVoters = totalMaleVoters;
    }

    public void setTotalFemaleVoters(String totalFemaleVoters) {
        this.totalFemaleVoters = totalFemaleVoters;
    }
}
