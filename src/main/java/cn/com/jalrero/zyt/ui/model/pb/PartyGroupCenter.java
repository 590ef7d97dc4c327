/*
 * One party group centre shown as a marker on the map: its name and position.
 */
package cn.com.jalrero.zyt.ui.model.pb;

public class PartyGroupCenter {
    private String name;
    private Double lat;     //纬度
    private Double lon;     //经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }
}
