package cn.com.pelrorex.mall.bean;

/**
 * One specification of a product (style and its price) and whether it is picked in the
 * add-to-cart dialog.
 */
public class SpecsBean {

    private String style;
    private String price;
    private boolean select;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
