/*
 * Star mode. Each frame clears the canvas and draws the background inside save and restore, first
 * calling the updateMatrix hook, which is empty here. It then renders the shared list of
 * AquaticAnimal entries and removes any whose sprite reports canDestroy. stop clears this class's
 * own Handler, and start resets the view to center-crop.
 */
package com.quanotra.baselivewallpaper.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.R;
import com.quanotra.baselivewallpaper.utils.MiscUtils;

import java.util.ArrayList;

import ixdalor.AquaticAnimal;
import ixdalor.Renderable;
import ixdalor.firely.ClownFish;

public class DrawStars extends BaseDrawingModel {

    ArrayList<Renderable> _fishes;
    protected Context mContext;
    final int stars[] = {R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5, R.drawable.star6, R.drawable.star7, R.drawable.star8, R.drawable.star9};


    public DrawStars(Context c, KenBurnsView mImgView, Handler mCurHandler, ArrayList<Renderable> fishes) {
        super(mImgView, mCurHandler);
        _fishes = fishes;
        // Replaces the Handler passed to the constructor with one bound to the current thread's
        // Looper. stop clears callbacks on this new one.
        mHandler = new Handler();
        mContext = c;
    }

    @Override
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void draw(Canvas c, float xOffset, float yOffset) {
        super.draw(c, xOffset, yOffset);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        c.save();
        // Hook for subclasses to transform only the background; it runs after save, so restore
        // undoes it.
        updateMatrix(c);
        renderBackground1(c, xOffset, yOffset);
        c.restore();

        // Every element must be an AquaticAnimal, or the cast throws. On removal, i and mSize step
        // back so the element moved into slot i is still visited.
        int mSize = _fishes.size();
        for (int i = 0; i < mSize; i++) {
            Renderable fish = _fishes.get(i);
            AquaticAnimal mA = (AquaticAnimal) fish;
            if (mA.getSprite().canDestroy()) {
                mA.getSprite().destroy();
                _fishes.remove(i);
                i--;
                mSize--;
            } else {
                fish.render(c);
            }
        }

        // Logs mSize after removals, which is the number of entries still in the list.
        MiscUtils.logcatResult("draw start " + mSize);
    }

    public void updateMatrix(Canvas c) {
    }


    @Override
    public void start() {
        getmImgView().resetToCenterCrop();
    }

    public void addSprite(ClownFish mAnimal) {
        _fishes.add(mAnimal);

    }

    public ArrayList<Renderable> getFishes() {
        return _fishes;
    }

    @Override
    public long getFps() {
        // 50 ms.
        return fpsSlow;
    }
}
