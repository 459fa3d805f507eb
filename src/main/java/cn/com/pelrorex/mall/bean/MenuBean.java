package cn.com.pelrorex.mall.bean;

/**
 * A top-level product type shown in the home menu: id, name and icon URL.
 */
public class MenuBean {

    private String id;
    private String productTopTypeName;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductTopTypeName() {
        return productTopTypeName;
    }

    public void setProductTopTypeName(String productTopTypeName) {
        this.productTopTypeName = productTopTypeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
