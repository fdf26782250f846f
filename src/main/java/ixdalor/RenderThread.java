/*
 * Renders the controller in a loop by posting itself to a Handler bound to the looper of the
 * constructing thread. Each run draws once and reposts itself after fps milliseconds, until
 * switchOff clears the queue.
 */
package ixdalor;

import android.os.Handler;

import com.quanotra.baselivewallpaper.utils.MiscUtils;

public class RenderThread  implements Runnable {

    private FirelyWallpaperController _aquarium;
    private boolean _running;

    private Handler mHandler;
    
    /**
     * Frame delays in milliseconds, passed to postDelayed.
     */
    final int fpsFast = 12;
    final int fpsSlow  = 50;
    
    long fps = fpsFast;
    public RenderThread(FirelyWallpaperController aquarium) {
        _aquarium = aquarium;
        mHandler = new Handler();
    }
    
    /**
     * Clearing _running makes the next switchOn restart the loop at once, at the new rate.
     */
    public void updateFps(long fps){
    	this.fps = fps;
    	_running = false;
    }
    
    /**
     * A running loop reposts itself, so a repeated switchOn leaves it be; otherwise a run left
     * queued by updateFps or pause is replaced, so only one loop ever runs.
     */
    public void switchOn() {
        if (!_running) {
        	mHandler.removeCallbacks(this);
        	mHandler.post(this);        	
        }
        _running = true;
    }

    /**
     * Only clears the flag and wakes threads waiting on this monitor; queued posts stay, so run
     * keeps rescheduling.
     */
    public void pause() {
        _running = false;
        synchronized (this)
        {
            this.notify();
        }
    }

    public void switchOff() {
        _running = false;
        mHandler.removeCallbacksAndMessages(null);
    }


	@Override
	public void run() {
		_aquarium.render();
		mHandler.postDelayed(this, fps);
		MiscUtils.logcatResult("on draw thread ");
	}
}
