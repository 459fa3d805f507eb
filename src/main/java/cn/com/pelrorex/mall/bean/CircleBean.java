package cn.com.pelrorex.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle post: id, the author's name and avatar, the content (JSON text), the image paths
 * (logoUrl) and the full image URLs made from them (imgUrl), reads and comment count.
 * Passed to the detail screen as the "circleBean" extra.
 */
public class CircleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userName;
    private String headerUrl;
    private String content;
    private String logoUrl;
    private String browsecount;
    private String evluationSum;
    private ArrayList<String> imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBrowsecount() {
        return browsecount;
    }

    public void setBrowsecount(String browsecount) {
        this.browsecount = browsecount;
    }

    public String getEvluationSum() {
        return evluationSum;
    }

    public void setEvluationSum(String evluationSum) {
        this.evluationSum = evluationSum;
    }

    /** Always an ArrayList (callers cast it to one), or null when the post has no images. */
    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        if (imgUrl == null || imgUrl instanceof ArrayList) {
            this.imgUrl = (ArrayList<String>) imgUrl;
        } else {
            this.imgUrl = new ArrayList<>(imgUrl);
        }
    }
}
