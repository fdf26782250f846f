/*
 * Runs the main settings screen of a live wallpaper app. Buttons wired in initial() let the user
 * pick a bundled wallpaper from assets, choose a visual effect, toggle automatic background
 * change, share, rate, and buy a premium item. Each choice is saved through Config and also
 * broadcast under action names taken from a FirelyWallpaperService instance, so
 * initWallpaperService() must run before any of those handlers. Action rows are first rendered
 * from a saved JSON string and then matched against the list ServerApi loads, with mViews keeping
 * the rows in display order. A BillingProcessor runs the purchase flow, and its callbacks store
 * the premium flag.
 */
package com.quanotra.baselivewallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.R;
import com.quanotra.baselivewallpaper.api.ServerApi;
import com.quanotra.baselivewallpaper.model.ActionInfo;
import com.quanotra.baselivewallpaper.model.KindEffect;
import com.quanotra.baselivewallpaper.utils.AdsHelper;
import com.quanotra.baselivewallpaper.utils.BitmapUtils;
import com.quanotra.baselivewallpaper.utils.DialogUtils;
import com.quanotra.baselivewallpaper.utils.FacebookUtils;
import com.quanotra.baselivewallpaper.utils.TaskCallBack;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ixdalor.FirelyWallpaperService;

public class MainActivity extends BaseActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    KenBurnsView mImgView;

	Switch mSwitch;

	/**
	 * Only constructed here and asked for broadcast action strings; the handlers that broadcast
	 * use it without a null check.
	 */
	protected FirelyWallpaperService mWallService;

	private BillingProcessor bp;

	private AdsHelper mAdHelper;

	private ViewGroup mContentWrapper;

	/**
	 * Rows added by renderAction, in the same order they were appended to mContentWrapper;
	 * updateAction lines them up by index against a new list.
	 */
	private List<View> mViews;

	private TextView mSumWallEffect;


	@Override
	public int getXmlLayoutFile() {
		return R.layout.activity_main;
	}
	/**
	 * Does nothing here, yet the set-live-wallpaper button calls it; a subclass can override it,
	 * for instance to call setWallpapers.
	 */
	protected void setLiveWall() {}


	/**
	 * Sends a plain-text link to this package's store page through a system chooser; any exception
	 * while starting it is swallowed.
	 */
	void share() {
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			String content = "https://play.google.com/store/apps/details?id=" + getPackageName();
			i.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(Intent.createChooser(i, "choose one"));
		} catch (Exception e) {
		}
	}

	void openMoreLive() {
        rate();
	}

	void openHelp() {
		DialogUtils.showBasicDialog(this, getString(R.string.how_to_use),
				String.format(getString(R.string.how_to_use_desc), getString(R.string.app_name)),
				getString(android.R.string.ok), null, null, null);
	}

	/**
	 * Flips the stored flag and tells the wallpaper side about it. For example, a stored false
	 * becomes true: the switch is checked, true is saved, and true is broadcast under the
	 * R.string.extra key.
	 */
	void toggleChangeBg() {
		boolean in = !(Config.isAutoChangeBg(getApplicationContext()));
		mSwitch.setChecked(in);
		Config.toggleAutoChangeBg(getApplicationContext(), in);
		Intent in1 = new Intent();
		in1.putExtra(getString(R.string.extra), in);
		sendBroadCastReceiver(mWallService.getActionAutoChangeWall(getApplicationContext()), in1);
	}

	void openAppPkgName(String pkg) {
		Intent intent = new Intent();
		// No ACTION is set on this intent, so resolution relies on the market: data URI alone. If
		// no store app handles it, nothing opens.
		intent.setData(Uri.parse("market://details?id=" + pkg));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the interstitial, this lists the files in the assets "wallpapers" folder and labels
	 * them by position. Three files give "Wallpaper 1" to "Wallpaper 3", and the chosen index maps
	 * straight back to files[which].
	 */
	void changeBg() {
		mAdHelper.displayInterstitial(new Runnable() {
			@Override
			public void run() {
				AssetManager assets = getAssets();
				try {
					final String[] files = assets.list("wallpapers");
					String[] namesWall = new String[files.length];		
					for(int i = 0;i<namesWall.length;i++){
						namesWall[i] = "Wallpaper "+(i+1);
					}
					DialogUtils
							.showListItems(MainActivity.this, getString(R.string.change_background), namesWall,
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												android.content.DialogInterface dialog,
												int which) {
											// Saves the file name, then broadcasts it under extra
											// with its index under extra1, and loads the same
											// asset into the preview.
											Config.setCurrentWallName(getApplicationContext(), files[which]);
											Intent in = new Intent();
											in.putExtra(getString(R.string.extra), files[which]);
											in.putExtra(getString(R.string.extra1), which);
											sendBroadCastReceiver(mWallService.getActionChangeBg(getApplicationContext()), in);
											Picasso.with(getApplicationContext())
													.load("file:///android_asset/wallpapers/"+files[which])
													.into(mImgView);
										}
									}, null, getString(android.R.string.cancel), null, null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}


	@Override
	protected void onDestroy() {
		// bp is only assigned near the end of initial(), so it may still be null if setup stopped
		// before that point.
		if(bp!=null){
			bp.release();
		}
		super.onDestroy();
	}


	/**
	 * Dialog positions 0 to 4 map in order to FIREFLIES, PARALLAX, RAIN, PARALAX_RAIN and
	 * PARALAX_STAR. Any other position, for example 5, gives NONE, so the order of
	 * R.array.wallpaper_effect must match this chain.
	 */
	void wallpaperEffect() {
		mAdHelper.displayInterstitial(new Runnable() {
			@Override
			public void run() {
				String[] items = getResources().getStringArray(
						R.array.wallpaper_effect);
				DialogUtils.showListItems(MainActivity.this,
						getString(R.string.wallpaper_effect), items,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(android.content.DialogInterface dialog,
									int which) {
								Intent in = new Intent();
								int kind;
								if (which == 0) {
									kind = KindEffect.FIREFLIES.getSchema();
								} else if (which == 1) {
									kind = KindEffect.PARALLAX.getSchema();
								} else if (which == 2) {
									kind = KindEffect.RAIN.getSchema();
								} else if (which == 3) {
									kind = KindEffect.PARALAX_RAIN.getSchema();
								} else if (which == 4) {
									kind = KindEffect.PARALAX_STAR.getSchema();
								} else {
									kind = KindEffect.NONE.getSchema();
								}
								Config.setCurrentEffect(getApplicationContext(),
										kind);

								// The summary is read back from Config after saving, so it shows
								// the stored value rather than the dialog label.
								mSumWallEffect.setText(Config.getWallpaperEffectText(getApplicationContext()));
								in.putExtra(getString(R.string.extra), kind);
								sendBroadCastReceiver(
										mWallService.getActionChangeWallEffect(getApplicationContext()),
										in);
							}
						}, null, getString(android.R.string.cancel), null, null);
			}
		});

	}

	/**
	 * Order matters here: the views are found before initAsset loads into mImgView, mAdHelper
	 * exists before any click handler needs it, and mViews is created before any row is rendered.
	 */
	@Override
	public void initial() {
		mImgView = findViewById(R.id.imgview);
		mContentWrapper = findViewById(R.id.content_wrapper);
		mSwitch = findViewById(R.id.btn_switch);
		mSumWallEffect = findViewById(R.id.sum_wall_effect);
		mSumWallEffect.setText(Config.getWallpaperEffectText(getApplicationContext()));
		findViewById(R.id.btn_auto_change_bg).setOnClickListener(this);
		findViewById(R.id.btn_set_livewall).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_more_live).setOnClickListener(this);
		findViewById(R.id.btn_how_to_use).setOnClickListener(this);
		findViewById(R.id.btn_change_bg).setOnClickListener(this);
		findViewById(R.id.btn_wall_effect).setOnClickListener(this);
		findViewById(R.id.btn_upgrade_premium).setOnClickListener(this);
		
		FacebookUtils fbUtils = intitialFacebookAds();
		mSwitch.setChecked(Config.isAutoChangeBg(getApplicationContext()));
		
		mAdHelper = new AdsHelper(this, false, fbUtils);
		initAsset();
		initWallpaperService();
		
		
		mViews = new ArrayList<View>();
		
		ServerApi api = new ServerApi();
		 try {
			 // Saved rows are shown at once, so the screen is filled before the network list
			 // arrives.
			 loadSavedAction();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		api.loadActions(this, new TaskCallBack.SimpleTaskCallback<List<ActionInfo>>() {

			@Override
			public void onSuccess(List<ActionInfo> actionInfos) {
				try{
					// With no rows yet, every loaded action is rendered; otherwise the existing
					// rows are reconciled through updateAction. A null list leaves the screen as
					// it is.
					if(actionInfos!=null&&mViews.size()==0)
					for(ActionInfo ai : actionInfos){
						renderAction(ai);
					}
					else if(actionInfos!=null&&mViews.size()!=0){
						updateAction(actionInfos);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Throwable exception) {

			}
		});
		
		
		
		bp = new BillingProcessor(this, getString(R.string.sku), this);
		
		bp.loadOwnedPurchasesFromGoogle();
		
		// The stored premium flag decides between showing the banner and native ads and hiding the
		// upgrade button with its divider.
		boolean isPurcharse = Config.isPurcharse(getApplicationContext());
		
		if (!isPurcharse) {
			ViewGroup adContainer = (ViewGroup) findViewById(R.id.banner_container);
			fbUtils.setupBanner(adContainer);
		}
		if (isPurcharse) {
			findViewById(R.id.btn_upgrade_premium).setVisibility(View.GONE);
			findViewById(R.id.line_premium).setVisibility(View.GONE);
		} else {
			fbUtils.setupNativeAd(mContentWrapper);
		}

		if(!Config.isInitFirstTime(this)&&Config.isNeedShowDialogRate(this))
			showDialogAskRate();
	}



	/**
	 * Both listeners stop future prompts through Config, and the first one also opens the store
	 * page. A null third listener means that choice leaves the flag set, so the prompt can appear
	 * again.
	 */
	void showDialogAskRate(){
		DialogUtils.showBasicDialog(this, getString(R.string.notice), getString(R.string.rate_desc),
				getString(R.string.rate_us), getString(R.string.do_not_show_again), getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						rate();
						Config.disableShowDialogRate(getApplicationContext());
					}
				},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.disableShowDialogRate(getApplicationContext());
					}
				}, null);
	}

	/**
	 * Same store intent as openAppPkgName, but for this app's own package.
	 */
	void rate() {
		Intent intent = new Intent();
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	
	}
	
	
	
	/**
	 * Returns early on a null or empty string; otherwise each parsed action gets a new row.
	 */
	public void loadSavedAction(){
		String listAction = Config.getListAction(getApplicationContext());
		if(TextUtils.isEmpty(listAction)) return;
		List<ActionInfo> list = ServerApi.parseJsonToActions(listAction);
		for(ActionInfo ai : list){
			renderAction(ai);
		}
	}
	
	/**
	 * The row is added to both mViews and the container, which keeps their indices aligned for
	 * updateAction.
	 */
	public void renderAction(final ActionInfo ai){
		View v = LayoutInflater.from(this).inflate(R.layout.view_action, null);
		inflateLayout(v, ai);
		mViews.add(v);
		mContentWrapper.addView(v);
	}
	
	// Reuses the existing action views, then removes the surplus or renders the missing ones
	public void updateAction(List<ActionInfo> actions){
		int size = mViews.size();
		int sizeAction = actions.size();
		// The branch is chosen by which count is the minimum. With 3 rows and 5 actions, min
		// equals size, so rows 0 to 2 are refilled and actions 3 and 4 are rendered. With 5 rows
		// and 3 actions, rows 3 and 4 are removed from the container. Equal counts just refill
		// every row.
		int min = Math.min(size, sizeAction);
		if(min==size&&min==sizeAction){
			for(int i = 0;i<min;i++){
				View v = mViews.get(i);
				inflateLayout(v, actions.get(i));
			}
		}else if(min==sizeAction){
			for(int i = 0;i<size;i++){
				if(i>=sizeAction)mContentWrapper.removeView(mViews.get(i));
				else{
					View v = mViews.get(i);
					inflateLayout(v, actions.get(i));
				}
			}
			
		}else if(min==size){
			for(int i = 0;i<sizeAction;i++){
				if(i>=size)renderAction(actions.get(i));
				else{
					View v = mViews.get(i);
					inflateLayout(v, actions.get(i));
				}
			}
		}
	}
	
	/**
	 * The click listener is replaced on each call, so a reused row opens the package of its newest
	 * action.
	 */
	public void inflateLayout(View v,final ActionInfo ai){
		TextView textview = v.findViewById(R.id.txt_title);
		TextView subtitle = v.findViewById(R.id.txt_subtitle);
		
		textview.setText(ai.getTitle());
		
		v.findViewById(R.id.btn_customaction).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAppPkgName(ai.getPkgName());
			}
		});
		
		
		
		// Rows are reused by updateAction, so an empty subtitle hides the previous one.
		if(!TextUtils.isEmpty(ai.getSubTitle())){
			subtitle.setText(ai.getSubTitle());
			subtitle.setVisibility(View.VISIBLE);
		} else {
			subtitle.setVisibility(View.GONE);
		}
	}

	public void initWallpaperService() {
		mWallService = new FirelyWallpaperService();
	}


	/**
	 * Records the first asset as the default wallpaper. It resets the current choice when the
	 * stored name is empty or no longer decodes from assets. An empty folder makes mWallAssets[0]
	 * throw, which the catch absorbs, so no preview is loaded.
	 */
	private void initAsset() {
		AssetManager assets = getAssets();

		try {
			final String[] mWallAssets = assets.list("wallpapers");
			String[] mWallDisplay = new String[mWallAssets.length];
			for(int i = 0;i<mWallAssets.length;i++){
				mWallDisplay[i] = "Wallpaper "+(i+1);
			}
			Config.setFirstWallpaperName(getApplicationContext(), mWallAssets[0]);
			if (TextUtils.isEmpty(Config.getCurrentWallName(getApplicationContext()))
					|| (getBitmapFromAsset(getAssets(), Config.getCurrentWallName(getApplicationContext())) == null)) {
				Config.setCurrentWallName(getApplicationContext(), mWallAssets[0]);
			}
			
			Picasso.with(getApplicationContext())
			.load("file:///android_asset/wallpapers/"+Config.getCurrentWallName(getApplicationContext()))
			.into(mImgView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names are stored without the folder, so the "wallpapers/" prefix is added here.
	 */
	public Bitmap getBitmapFromAsset(AssetManager assetManager, String wallpaperName) {
		BitmapUtils bmUtils = new BitmapUtils();
		return bmUtils.getBitmapFromAsset(assetManager, "wallpapers/" + wallpaperName);
	}

	/**
	 * Sets the action on the caller's intent itself before broadcasting it.
	 */
	public void sendBroadCastReceiver(String action, Intent in) {
		in.setAction(action);
		sendBroadcast(in);
	}

	/**
	 * Shows an interstitial, then builds the system intent. Above API 15 it opens the live
	 * wallpaper preview for clazz in this package. On older versions, or if building the component
	 * throws, it falls back to the general chooser. The result comes back with request code 0.
	 */
	protected void setWallpapers(Context context, Class<?> clazz) {
		mAdHelper.displayInterstitial();
		Intent i = new Intent();
		try {

			if (Build.VERSION.SDK_INT > 15) {
				i.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
				String c = clazz.getCanonicalName();
				i.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
						new ComponentName(context.getPackageName(), c));
			} else
				i.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		} catch (Exception e) {
			e.printStackTrace();
			i.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		}

		startActivityForResult(i, 0);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The upgrade branch shows a dialog whose confirm button starts the
		// purchase of the configured sku.
		if (v.getId() == R.id.btn_how_to_use)
			openHelp();
		else if (v.getId() == R.id.btn_set_livewall)
			setLiveWall();
		else if (v.getId() == R.id.btn_more_live)
			openMoreLive();
		else if (v.getId() == R.id.btn_auto_change_bg)
			toggleChangeBg();
		else if (v.getId() == R.id.btn_change_bg)
			changeBg();
		else if(v.getId() == R.id.btn_share)
			share();
		else if(v.getId() == R.id.btn_wall_effect)
			wallpaperEffect();
		else if(v.getId() == R.id.btn_upgrade_premium)
			DialogUtils.showBasicDialog(this, getString(R.string.upgrade_premium), getString(R.string.buy_me_a_coffee), getString(R.string.upgrade), 
					getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("MainActivity", "OnClick --- upgrade");
							bp.purchase(MainActivity.this, getString(R.string.sku));
						}
					}, null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the billing processor first. Results it does not consume reach the
		// superclass.
		if(!bp.handleActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		Log.e("MainActivity", "purcharse "+productId);
		// Stores whether the bought product is the configured sku, and hides the upgrade controls
		// only on a match.
		boolean isPurcharse = productId.equals(getString(R.string.sku));
		Config.togglePurcharse(getApplicationContext(), isPurcharse);
		if(isPurcharse){
			findViewById(R.id.btn_upgrade_premium).setVisibility(View.GONE);
			findViewById(R.id.line_premium).setVisibility(View.GONE);
		}
	}


	@Override
	public void onPurchaseHistoryRestored() {
		String sku = getString(R.string.sku);
		// Only sets the flag to true, and only when an owned product matches the sku. No view
		// changes here; the upgrade controls are hidden only where the flag is read again, as in
		// initial().
		for(String skuu : bp.listOwnedProducts()){
			if(sku.equals(skuu)){
				Config.togglePurcharse(getApplicationContext(), true);
				break;
			}
		}
	}


	@Override
	public void onBillingError(int errorCode, Throwable error) {
	}

	@Override
	public void onBillingInitialized() {
	}
	public FacebookUtils intitialFacebookAds(){
		return new FacebookUtils(this, "", "", "");
	}

}
