package cn.com.pelrorex.mall.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A top product type in the type screen's menu: id, name, image URL, whether it is the picked
 * one, and its sub-type groups.
 */
public class NewsMenuBean {

    private String id;
    private String productTopTypeName;
    private String imgUrl;
    private boolean select;
    private List<HomeDetailsListBean> homeDetailsListBeans = new ArrayList<>();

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The live list: callers add groups to it directly. */
    public List<HomeDetailsListBean> getHomeDetailsListBeans() {
        return homeDetailsListBeans;
    }

    public void setHomeDetailsListBeans(List<HomeDetailsListBean> homeDetailsListBeans) {
        this.homeDetailsListBeans = homeDetailsListBeans;
    }
}
