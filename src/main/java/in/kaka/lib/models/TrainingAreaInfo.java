/*
 * One training area: an int id, a name, and a latitude and longitude, beside the BaseInfo fields.
 */
package in.kaka.lib.models;

public class TrainingAreaInfo extends BaseInfo {

    private int trainingAreaId;
    private String name;
    /**
     * Plain doubles with no range check; both are 0 until set, which is itself a valid point.
     */
    private double lat;
    private double lng;

    public int getTrainingAreaId() {
        return trainingAreaId;
    }

    public void setTrainingAreaId(int trainingAreaId) {
        this.trainingAreaId = trainingAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
