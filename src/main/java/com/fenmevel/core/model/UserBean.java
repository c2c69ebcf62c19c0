/*
 * Serializable account record for a user: identity, token, signature, flags kept as ints,
 * anti-addiction prompt data, optional real-name Auth and per-channel ChannleData. Only mobile,
 * isauth and auth have setters, so these are the only fields the shown code can change on an
 * existing instance. channel_data starts non-null, while auth starts null.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UserBean implements Serializable {

    /**
     * Fixed stream ID; changing it makes copies serialized earlier fail to load.
     */
    private static final long serialVersionUID = 5273342178641815624L;

    private String uid, username, token, mobile, sign;
    private int isauth, anti_addiction_modal, isnew, regtype, isfst;
    private String anti_addiction_msg, realpwd, x7game;
    private Auth auth;
    private long instime;
    /**
     * Initialized so that getChannel_data returns an object even before anything is stored; its
     * access_token and openid are then null.
     */
    private ChannleData channel_data = new ChannleData();

    public String getUid() {
        return uid;
    }


    public long getInstime() {
        return instime;
    }


    public String getUsername() {
        return username;
    }


    public String getToken() {
        return token;
    }


    public String getMobile() {
        return mobile;
    }


    public int getIsauth() {
        return isauth;
    }


    public String getSign() {
        return sign;
    }


    public Auth getAuth() {
        return auth;
    }


    public int getIsnew() {
        return isnew;
    }


    public int getRegtype() {
        return regtype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsfst() {
        return isfst;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public String getRealpwd() {
        return realpwd;
    }


    public int getAnti_addiction_modal() {
        return anti_addiction_modal;
    }


    public String getAnti_addiction_msg() {
        return anti_addiction_msg;
    }


    public String getX7game() {
        return x7game;
    }

    public ChannleData getChannel_data() {
        return channel_data;
    }

    /**
     * Inner class: it holds a reference to its UserBean and serializes it along with itself.
     */
    public class ChannleData implements Serializable {

        private String access_token, openid;


        public String getAccess_token() {
            return access_token;
        }


        public String getOpenid() {
            return openid;
        }
    }

    /**
     * Static nested and with setters, so callers can build one with new UserBean.Auth() and attach
     * it through setAuth.
     */
    public static class Auth implements Serializable {
        private String realname, card;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }
}
