package cn.com.pelrorex.mall.bean;

import java.util.List;

/**
 * A shop in search results: its name and up to three of its goods.
 */
public class ShearchShopBean {

    private String name;
    private List<GoodsBean> goodsBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    public void setGoodsBeans(List<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }
}
