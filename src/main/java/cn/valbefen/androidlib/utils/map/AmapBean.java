package cn.valbefen.androidlib.utils.map;

/**
 * 导航目的地: name and GCJ-02 coordinates, as the map apps receive them.
 */
public class AmapBean {

    public String aimAddress;
    public double Latitude;
    public double Longitude;

    public AmapBean() {
    }

    /**
     * Both values are in degrees. The constructor takes latitude before longitude.
     */
    public AmapBean(String aimAddress, double latitude, double longitude) {
        this.aimAddress = aimAddress;
        this.Latitude = latitude;
        this.Longitude = longitude;
    }
}
