package cn.com.pelrorex.mall.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of product types under one heading (productOneTypeName) and the types in it.
 */
public class HomeDetailsListBean {

    private String productOneTypeName;
    private List<HomeDetailsBean> homeDetails = new ArrayList<>();

    public String getProductOneTypeName() {
        return productOneTypeName;
    }

    public void setProductOneTypeName(String productOneTypeName) {
        this.productOneTypeName = productOneTypeName;
    }

    /** The live list: callers add types to it directly. */
    public List<HomeDetailsBean> getHomeDetails() {
        return homeDetails;
    }

    public void setHomeDetails(List<HomeDetailsBean> homeDetails) {
        this.homeDetails = homeDetails;
    }
}
