package com.quanotra.baselivewallpaper.model;

/**
 * One promoted app row: its title, subtitle and the package that its button opens in the store.
 */
public class ActionInfo {
    private String mTitle;
    private String mSubTitle;
    private String mPkgName;

    public ActionInfo(String title, String subTitle, String pkgName) {
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mPkgName = pkgName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getPkgName() {
        return mPkgName;
    }
}
