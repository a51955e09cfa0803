/*
 * Holds one scratch-card list entry whose values are fixed at construction; only hint and img can
 * be read back.
 */
package cn.ixbefen.wzjz.bean;

/**
 * 刮刮卡列表项
 */
public class ScratchItem {

    private String title;
    private String name;
    private int hint;
    private String img;

    /**
     * Has no setters, so an entry is replaced rather than edited.
     */
    public ScratchItem(String title, String name, int hint, String img) {
        this.title = title;
        this.name = name;
        this.hint = hint;
        this.img = img;
    }

    public int getHint() {
        return hint;
    }

    public String getImg() {
        return img;
    }
}
