package com.sylevel.pojo;

import java.io.Serializable;

/**
 * A header entry: [id, image url, show type, link] and optionally [title, event] and the button
 * of its page [text, event, link]. Show type 1 is a banner of the carousel.
 */
public class BannerInfo implements Serializable {
    /**
     * There is no no-argument constructor, so code that calls Class.newInstance cannot create this
     * class.
     */
    private String id;
    private String imgUrl;
    /**
     * Held as text, so the carousel type is the string "1".
     */
    private String showType;
    private String link;
    private String title;
    private String event;
    /**
     * Null unless the nine-argument constructor ran; that one always builds a Btn, even from three
     * nulls.
     */
    private Btn btn;

    public BannerInfo(String id, String imgUrl, String showType, String link) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.showType = showType;
        this.link = link;
    }

    public BannerInfo(String id, String imgUrl, String showType, String link, String title, String event) {
        this(id, imgUrl, showType, link);
        this.title = title;
        this.event = event;
    }

    public BannerInfo(String id, String imgUrl, String showType, String link, String title, String event,
                      String btnText, String btnEvent, String btnLink) {
        this(id, imgUrl, showType, link, title, event);
        this.btn = new Btn(btnText, btnEvent, btnLink);
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShowType() {
        return showType;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getEvent() {
        return event;
    }

    public Btn getBtn() {
        return btn;
    }

    /** The button at the bottom of the banner's page. */
    public static class Btn implements Serializable {
        public String text;
        public String event;
        public String link;

        public Btn(String text, String event, String link) {
            this.text = text;
            this.event = event;
            this.link = link;
        }
    }
}
