/*
 * Holds three strings (an id, a nickname and an image address) in a Serializable bean. Each getter
 * returns what its setter last stored, or null if it was never set.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * EventBus payload with the WeChat user info of a withdrawal.
 */
public class Event implements Serializable {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
