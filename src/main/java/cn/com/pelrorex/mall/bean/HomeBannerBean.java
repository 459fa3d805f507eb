package cn.com.pelrorex.mall.bean;

/**
 * A home banner: id, what it links to (type) and its image URL (logo).
 */
public class HomeBannerBean {

    private String id;
    private String type;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
