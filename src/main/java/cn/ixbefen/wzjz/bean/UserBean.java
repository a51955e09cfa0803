/*
 * Holds a user's account data: balance, several counters and state flags, and a group of
 * video-count fields. Every field but videocou is read-only once the object exists.
 */
package cn.ixbefen.wzjz.bean;

/**
 * 用户信息
 */
public class UserBean {

    /**
     * Balance as a float; MainActivity shows it with two decimals, e.g. 1.5 as "1.50".
     */
    private float amount;
    private int videocou;
    /**
     * Remaining exchange count, shown in the shop's insufficient-count dialog.
     */
    private int shopcou;
    private int screencou;
    private int totalcou;
    private int todaystate;
    private int lxqdstate;
    private int qdtixing;
    private int videoone;
    private int videothree;
    private int videofive;
    private int videoten;
    private int videotwenty;
    private int videofifty;
    private int videoonehundred;

    public float getAmount() {
        return amount;
    }

    public int getVideocou() {
        return videocou;
    }

    /**
     * The only setter; every other field keeps the value it was created with.
     */
    public void setVideocou(int videocou) {
        this.videocou = videocou;
    }

    public int getShopcou() {
        return shopcou;
    }

    public int getScreencou() {
        return screencou;
    }

    public int getTotalcou() {
        return totalcou;
    }

    public int getTodaystate() {
        return todaystate;
    }

    public int getLxqdstate() {
        return lxqdstate;
    }

    public int getQdtixing() {
        return qdtixing;
    }

    public int getVideoone() {
        return videoone;
    }

    public int getVideothree() {
        return videothree;
    }

    public int getVideofive() {
        return videofive;
    }

    public int getVideoten() {
        return videoten;
    }

    public int getVideotwenty() {
        return videotwenty;
    }

    public int getVideofifty() {
        return videofifty;
    }

    public int getVideoonehundred() {
        return videoonehundred;
    }
}
