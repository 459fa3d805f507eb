package cn.com.pelrorex.mall.bean;

/**
 * A product type (leaf of the type tree): id, name and icon URL.
 */
public class HomeDetailsBean {

    private String id;
    private String productTypeName;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
