/*
 * Supplies the broadcast action names for a shared wallpaper service base, each made by appending
 * this app's name to a fixed prefix. With an app name of Foo, getActionStop returns
 * action_stopFoo. initReceiver registers these five actions, and isFirefliesMode turns that mode
 * off.
 */
package com.ixdalor.grimreaperlivewall;

import android.content.BroadcastReceiver;
import android.content.Context;

import ixdalor.FirelyWallpaperService;

public class WallpaperService extends FirelyWallpaperService {
    @Override
    public String getActionChangeBg(Context context) {
        return "action_change_background" + context.getString(R.string.app_name);
    }

    @Override
    public String getActionChangeWallEffect(Context context) {
        return "action_change_wallpaper_effect" + context.getString(R.string.app_name);
    }

    @Override
    public String getActionAutoChangeWall(Context context) {
        return "action_toggle_auto_change_wall" + context.getString(R.string.app_name);
    }

    @Override
    public String getActionToggleKnockLock(Context context) {
        return "action_toggle_enable_knock_lock" + context.getString(R.string.app_name);
    }

    @Override
    public String getActionStop(Context context) {
        return "action_stop" + context.getString(R.string.app_name);
    }

    @Override
    public void initReceiver(Context context, BroadcastReceiver receiver, String[] actions) {
        // The actions argument is ignored; this fixed list of five is passed to the base instead.
        super.initReceiver(context, receiver, new String[]{
                getActionChangeBg(context),
                getActionChangeWallEffect(context),
                getActionAutoChangeWall(context),
                getActionToggleKnockLock(context),
                getActionStop(context)
        });
    }

    @Override
    public boolean isFirefliesMode() {
        return false;
    }
}
