/*
 * Holds one followed-shop row as three plain strings (image URL, shop name and type), each with a
 * getter and setter and no checks, so any field stays null until it is set.
 */
package cn.com.pelrorex.mall.bean;

/**
 * A followed shop row: image URL, shop name and type.
 */
public class ShopBean {

    private String imgUrl;
    private String shopName;
    private String type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
