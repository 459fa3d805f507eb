package cn.com.pelrorex.mall.bean;

import java.util.List;

/**
 * One page of the type screen: its groups of product types.
 */
public class NewsHomeBean {

    private List<HomeDetailsListBean> homeDetails;

    public List<HomeDetailsListBean> getHomeDetails() {
        return homeDetails;
    }

    public void setHomeDetails(List<HomeDetailsListBean> homeDetails) {
        this.homeDetails = homeDetails;
    }
}
