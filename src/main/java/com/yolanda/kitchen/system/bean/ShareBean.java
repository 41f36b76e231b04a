package com.yolanda.kitchen.system.bean;

/**
 * 分享内容，由Html5Listener.shareElement交给页面宿主
 */
public class ShareBean {
}
