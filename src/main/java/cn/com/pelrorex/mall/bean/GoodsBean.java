package cn.com.pelrorex.mall.bean;

import java.io.Serializable;

import cn.com.pelrorex.mall.util.Constants;

/**
 * A product, a cart row or an order line: ids (product, collected product, cart row), name,
 * price, image list (logoUrl), collection count, chosen specification and its style (type),
 * quantity bought (buySum), stock (inventory) and the cart's check mark (select).
 */
public class GoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String productId;
    private String productName;
    private String price;
    private String collectionSum;
    private String logoUrl;
    private String buySum;
    private String productSpecification;
    private String type;
    private String cartId;
    private String inventory;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCollectionSum() {
        return collectionSum;
    }

    public void setCollectionSum(String collectionSum) {
        this.collectionSum = collectionSum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * The first image of logoUrl, with IMAGEURL put before it when it is not an http(s) URL;
     * null when logoUrl is null or empty.
     */
    public String getImaUrl() {
        if (logoUrl == null || logoUrl.isEmpty()) {
            return null;
        }
        String first = logoUrl.split(",")[0].trim();
        if (first.startsWith("http://") || first.startsWith("https://")) {
            return first;
        }
        return Constants.IMAGEURL + first;
    }

    public String getBuySum() {
        return buySum;
    }

    public void setBuySum(String buySum) {
        this.buySum = buySum;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
