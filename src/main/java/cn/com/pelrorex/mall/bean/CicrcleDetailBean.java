/*
 * Holds one comment's fields as plain strings with getters and setters and no logic of its own;
 * each field is null until its setter is called.
 */
package cn.com.pelrorex.mall.bean;

/**
 * One comment on a circle post: id, the commenter's name and avatar, the text and its time.
 */
public class CicrcleDetailBean {

    private String id;
    private String userName;
    private String headerUrl;
    private String content;
    /**
     * Kept as the text it is given; nothing here parses or formats it.
     */
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
