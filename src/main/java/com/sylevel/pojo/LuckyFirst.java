package com.sylevel.pojo;

/**
 * The activity centre's banners, comma separated.
 */
public class LuckyFirst {
    /**
     * Holds every banner in one string; split on ',' to get each.
     */
    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
