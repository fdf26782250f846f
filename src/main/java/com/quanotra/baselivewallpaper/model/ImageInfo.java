/*
 * Holds data for one image from one of three sources: a resource id, a local path with an id, or a
 * remote URL with its thumbnail URL and size. It also carries two selection flags. Equality and
 * hashing use only the id, so instances with the same id are interchangeable as keys.
 */
package com.quanotra.baselivewallpaper.model;

import android.graphics.drawable.Drawable;

public class ImageInfo {
    /**
     * 0 unless the resource constructor or setImgRes set it.
     */
    private int mImgRes;
    private Drawable mImage;

    public Drawable getmImage() {
        return mImage;
    }

    public void setmImage(Drawable mImage) {
        this.mImage = mImage;
    }

    private boolean mIsSelected = false;
    private boolean mIsSelectedRemove = false;
    private String mImagePath;
    private long mId;
    private String mImgUrl;
    private String mImgUrlThumb;
    private long mImgSize;

    public ImageInfo() {
    }

    public ImageInfo(int mImgRes, boolean mIsSelected) {
        this.mImgRes = mImgRes;
        this.mIsSelected = mIsSelected;
    }

    public ImageInfo(long id, String mImagePath, boolean mIsSelected) {
        this.mImagePath = mImagePath;
        this.mIsSelected = mIsSelected;
        this.mId = id;
    }

    /**
     * This constructor leaves the id at 0, so any two instances built this way are equal and share
     * a hash code.
     */
    public ImageInfo(String imgUrl, String imgUrlThumb, long size) {
        this.mImgUrl = imgUrl;
        this.mImgUrlThumb = imgUrlThumb;
        this.mImgSize = size;
    }

    public int getImgRes() {
        return mImgRes;
    }

    public void setImgRes(int mImgRes) {
        this.mImgRes = mImgRes;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Sets the flag to the given value rather than flipping it.
     */
    public void toggleSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public long getId() {
        return mId;
    }

    /**
     * Equality depends only on the id; null and other types are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageInfo)) return false;
        ImageInfo mI = (ImageInfo) o;
        // Other fields are ignored: two entries with the same id but different paths are equal.
        return (mId == mI.getId());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. Example: id
        // 4294967301 (2^32 + 5) gives 4294967301 ^ 1 = 4294967300, and the int cast keeps the low
        // 32 bits, 4.
        return (int) (mId ^ (mId >>> 32));
    }

    /**
     * Changing the id changes equality and the hash, so an entry already in a hash-based
     * collection can no longer be found by lookup.
     */
    public void setId(long id) {
        this.mId = id;
    }

    public boolean isSelectedRemove() {
        return mIsSelectedRemove;
    }

    /**
     * Sets the value rather than flipping it.
     */
    public void toggleSelectedRemove(boolean mIsSelectedRemove) {
        this.mIsSelectedRemove = mIsSelectedRemove;
    }

    public String getmImgUrl() {
        return mImgUrl;
    }

    public void setmImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getmImgUrlThumb() {
        return mImgUrlThumb;
    }

    public void setmImgUrlThumb(String mImgUrlThumb) {
        this.mImgUrlThumb = mImgUrlThumb;
    }

    public long getmImgSize() {
        return mImgSize;
    }

    public void setmImgSize(long mImgSize) {
        this.mImgSize = mImgSize;
    }
}
