package cn.com.pelrorex.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A merchant group of goods (cart group or order): the merchant id, name, logo, business and
 * address, the group total (allmoney), its goods and the cart's check mark. Two groups are equal
 * when their ids are, so cart rows of one merchant gather in one group.
 */
public class IficationGoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String merchantName;
    private String logoUrl;
    private String majorBusiness;
    private String address;
    private String allmoney;
    private List<GoodsBean> goodsBeans = new ArrayList<>();
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMajorBusiness() {
        return majorBusiness;
    }

    public void setMajorBusiness(String majorBusiness) {
        this.majorBusiness = majorBusiness;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    /** The live list: callers add goods to it directly. */
    public List<GoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    public void setGoodsBeans(List<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String otherId = ((IficationGoodsBean) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
