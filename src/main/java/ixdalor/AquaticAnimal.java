/*
 * Base for a drawable that wraps one FirelySprite plus the Context it was created with. A subclass
 * must call initialize before render, because render draws through the sprite that initialize
 * creates and passes it the current wall-clock time.
 */
package ixdalor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

abstract public class AquaticAnimal implements Renderable
{
    private FirelySprite _leftSprite;
    private Context _context;

    public AquaticAnimal(Context context)
    {
        _context = context;
    }

    protected void initialize(Bitmap leftMovingBitmap, float scale, Point startPoint, float rotateDegree, int state)
    {
        _leftSprite = new FirelySprite(leftMovingBitmap, scale, startPoint, rotateDegree,  state);
    }

    public FirelySprite getSprite()
    {
        return _leftSprite;
    }

    public Context getContext()
    {
        return _context;
    }

    @Override
    public void render(Canvas canvas)
    {
        final long time = System.currentTimeMillis();
        getSprite().render(canvas, time);
    }
}
