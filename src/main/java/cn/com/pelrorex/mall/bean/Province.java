package cn.com.pelrorex.mall.bean;

import java.util.List;

/**
 * A province read from assets/city.json: its name, its cities (each with its areas) and the
 * city names alone (citys, filled in by Constants.getProvince).
 */
public class Province {

    private String name;
    private List<City> city;
    private List<String> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public List<String> getCitys() {
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }

    /**
     * A city: its name and the names of its areas.
     */
    public static class City {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
