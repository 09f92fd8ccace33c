package com.eldavik.gmp.zz.entity;

/**
 * One row of the splash configuration (SY_QD001): the image's address, which also tells one
 * splash image from another, and the page the splash opens.
 */
public class SplashBean {
    private String image;
    private String toUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    @Override
    public String toString() {
        return "SplashBean{image='" + image + "', toUrl='" + toUrl + "'}";
    }
}
