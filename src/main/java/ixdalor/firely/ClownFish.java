/*
 * Decodes the drawable resource at full size and passes the bitmap, with the scale, start point,
 * rotation and state, to the inherited initialize; a resource that can't be decoded gives a null
 * bitmap.
 */
package ixdalor.firely;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import ixdalor.AquaticAnimal;
import ixdalor.FirelyWallpaperController;

/**
 * A single sprite decoded from a drawable resource.
 */
public class ClownFish extends AquaticAnimal
{
    public ClownFish(Context context, FirelyWallpaperController controller, float scale, Point startPoint, int drawableRes, float rotateDegree, int state)
    {
        super(context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        initialize(bitmap, scale, startPoint, rotateDegree, state);
    }
}
