/*
 * Rain mode. Each frame clears the canvas, draws the background with the optional matrix, and
 * renders the sprites in the shared list, removing those whose canDestroy is true. It then
 * stretches an overlay bitmap, loaded in start and dropped in stop, over the whole view. draw
 * therefore needs start to have run first.
 */
package com.quanotra.baselivewallpaper.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;

import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.R;

import java.util.ArrayList;

import ixdalor.RainBigSprite;
import ixdalor.RainSprite;
import ixdalor.Renderable;

public class DrawRain extends BaseDrawingModel {

    /**
     * List passed in by the caller; draw removes finished sprites from it, so the caller sees the
     * same changes.
     */
    protected ArrayList<Renderable> _fishes;
    protected Context mContext;
    protected Paint mPaint;
    protected Bitmap mBitmap;

    public DrawRain(Context c, KenBurnsView mImgView, Handler mCurHandler, ArrayList<Renderable> _fishes) {
        super(mImgView, mCurHandler);
        mContext = c;
        mPaint = new Paint();
        mPaint.setAntiAlias(false);
        this._fishes = _fishes;
        matrixTemp = new Matrix();
    }

    Matrix matrixTemp;

    @Override
    public void draw(Canvas c, float xOffset, float yOffset) {
        super.draw(c, xOffset, yOffset);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        c.save();
        // A null matrix leaves the canvas transform unchanged. save and restore keep the matrix
        // and translation off the sprites drawn below.
        if (matrix != null) c.setMatrix(matrix);
        renderBackground1(c, xOffset, yOffset);
        c.restore();

        // After a removal, i and mSize are both decremented so the element that shifted into slot
        // i is not skipped. Example: list [a,b,c] with b finished; at i=1, b is removed, i goes
        // back to 0 and then to 1 again, so c is rendered, and mSize ends at 2.
        int mSize = _fishes.size();
        for (int i = 0; i < mSize; i++) {
            Renderable fish = _fishes.get(i);
            // Every element must be a RainSprite, or the cast throws ClassCastException.
            RainSprite mS = (RainSprite) fish;
            if (mS.canDestroy()) {
                mS.destroy();
                _fishes.remove(i);
                i--;
                mSize--;
            } else {
                fish.render(c);
            }
        }
        // The overlay is scaled from its full size to the view's width and height, and drawn last
        // so it sits above the sprites.
        c.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect(0, 0, getmImgView().getWidth(), getmImgView().getHeight()), null);
    }


    @Override
    public void stop() {
        mBitmap = null;
    }

    public void addSprite(RainBigSprite mAnimal) {
        _fishes.add(mAnimal);
    }

    @Override
    public void start() {
        // Decodes the overlay each time start runs; stop sets it back to null.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.water_glass2);
    }


    @Override
    public long getFps() {
        return fpsSuperFast;
    }

}
