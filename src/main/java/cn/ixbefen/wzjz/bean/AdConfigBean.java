package cn.ixbefen.wzjz.bean;

/**
 * 广告配置
 */
public class AdConfigBean {
}
