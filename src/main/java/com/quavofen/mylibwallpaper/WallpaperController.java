/*
 * Drives a slideshow wallpaper made of up to three side-by-side image views in the current
 * activity. createInstance builds the stored controller and runs setup, which saves the mode, sets
 * the background, binds the views and buttons, configures the image loader and starts fetching the
 * photo list. When the list arrives, the first photo goes to every visible view. Each finished
 * load pauses the animations and re-randomizes the split widths, and a timer later resumes them
 * and moves to the next photo. The buttons, the timer and reloadViews all go through changeImage,
 * which resets the retry count before advance tries a photo.
 */
package com.quavofen.mylibwallpaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.image.FlickrSource;
import com.quavofen.mylibwallpaper.image.ImageSource;
import com.quavofen.mylibwallpaper.image.KenBurnsView2;
import com.quavofen.mylibwallpaper.image.LoadResult;
import com.quavofen.mylibwallpaper.image.PhotoEntry;
import com.quavofen.mylibwallpaper.image.ResourceSource;
import com.quavofen.mylibwallpaper.image.RetrieveListener;
import com.quavofen.mylibwallpaper.settings.DlgWallpaperModeUtl.Mode;
import com.quavofen.mylibwallpaper.settings.DlgWallpaperSliderUtl;

import java.util.Timer;
import java.util.TimerTask;

public class WallpaperController	{
	
	/**
	 * Static, so getSettings works without an instance; the constructor sets it, and it stays null
	 * until createInstance first runs, which HelpFlickerGroupId checks for.
	 */
	private static WallpaperOptions settings;
	/**
	 * Each createInstance call replaces this, so only the latest controller is kept.
	 */
	private static WallpaperController instance;
	
	private Activity activity;
	private KenBurnsView2[] kenBurnsViews;
	
	/**
	 * ImageLoader.getInstance returns one loader for the whole process, which initImageLoader
	 * configures through init.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions displayOptions;
	
	private SlideTimer slideTimer;
	/**
	 * Top margin of the next button as read in bindViews; setNextButtonOffset adds its offsets to
	 * this base.
	 */
	private int buttonMarginTop;
	
	private ImageSource imageSource;
	
	private ImageButton prevButton;
	private ImageButton nextButton;
	
	/**
	 * Counts advance attempts since the last changeImage; a failed load calls advance again, and
	 * once the count reaches 10 advance stops.
	 */
	private int retryCount = 0;
	/**
	 * Direction of the last changeImage, reused when a failed load retries so the retry keeps
	 * moving the same way.
	 */
	private boolean forward = true;
	
	//分割位置
	enum SplitPosition	{
		Pos1,
		Pos2,
		Pos3,
		;
		
		/**
		 * Number of split positions (3), used as the size of kenBurnsViews and as the bound of
		 * each loop over it.
		 */
		public static int COUNT = SplitPosition.values().length;
	}
	
	/**************************************************************************
	* コンストラクタ
	* @param activity Activity
	* @param settings 設定情報
	**************************************************************************/
	private WallpaperController (Activity activity, WallpaperOptions settings)	{
		this.activity = activity;
		// Assigns the static field, so these settings become visible through getSettings across
		// the process.
		this.settings = settings;
		setup();
	}
	
	private void applySplitWeights ()	{
		
		int split = WallpaperPrefs.getSplit (getActivity());
		
		float weight;
		float sideWeight;
		
		switch (split)	{
			case 2:
			 //各20%
			 weight = AppUtils.randomBetween (80, 120) / 100f;
			 setSplitWeight (SplitPosition.Pos1, weight);
			 setSplitWeight (SplitPosition.Pos2, 1f - weight + 1f);
			 setSplitWeight (SplitPosition.Pos3, 1f);
			break;
			case 3:
			 // For three views the middle weight comes from randomBetween(120, 150) / 100, and
			 // both sides share one draw from 40 to 70, so the layout stays symmetric; for example
			 // 1.3 and 0.5 give 0.5, 1.3, 0.5.
			 weight = AppUtils.randomBetween (120, 150) / 100f;
			 sideWeight = AppUtils.randomBetween (40, 70) / 100f;
			 setSplitWeight (SplitPosition.Pos1, sideWeight);
			 setSplitWeight (SplitPosition.Pos2, weight);
			 setSplitWeight (SplitPosition.Pos3, sideWeight);
			break;
			default:
			 // Any other split value gives three equal weights.
			 setSplitWeight (SplitPosition.Pos1, 1f);
			 setSplitWeight (SplitPosition.Pos2, 1f);
			 setSplitWeight (SplitPosition.Pos3, 1f);
			break;
		}
		
		AppUtils.logDebugMessage ("split=" + split);
	}
	
	public static WallpaperOptions getSettings ()	{
		return settings;
	}
	
	public static WallpaperController createInstance (Activity activity, WallpaperOptions settings)	{
		instance = new WallpaperController (activity, settings);
		
		return instance;
	}
	
	/**************************************************************************
	* 壁紙ビューを初期化する
	**************************************************************************/
	private void setup ()	{
		
		// Order matters here. The mode is saved first so later reads find it. Settings must
		// already be set for applyBackground. The views, timer, loader and display options must
		// exist before initImageSource, whose load callback calls showImage.
		loadWallpaperMode();
		applyBackground();
		bindViews();
		
		initImageLoader();
		initImageSource();
	}
	
	private void applyBackground ()	{
		
		// Reads the static settings the constructor stored just before setup, and calls isDarkMode
		// on them directly, so a null settings argument fails here.
		WallpaperOptions settings = getSettings();
		
		//背景
		int resId = settings.isDarkMode() ? DrawableIds.darkBackground : DrawableIds.lightBackground;
		Drawable background = DrawableUtils.getDrawable (getActivity().getResources(), resId);
		
		View contentView = getActivity().findViewById (ViewIds.wallpaperBackground);
		
		// Activities without a background view are skipped.
		if (contentView != null)	{
			contentView.setBackground (background);
		}
		
	}
	
	/**************************************************************************
	* ImageLoaderを初期化する
	**************************************************************************/
	private void initImageLoader ()	{
		
		AppUtils.logCurrentCaller();

		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder (getActivity());
		// Weak references let the garbage collector reclaim cached bitmaps when memory runs low,
		// and denyCacheImageMultipleSizesInMemory keeps one decoded size per URI.
		configBuilder.memoryCache (new WeakMemoryCache());
		configBuilder.denyCacheImageMultipleSizesInMemory ();
		configBuilder.diskCacheFileNameGenerator (new Md5FileNameGenerator());
		// Five threads download and decode images in parallel.
		configBuilder.threadPoolSize (5);
		loaderConfig = configBuilder.build();

		DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory, but
		// it drops the alpha channel.
		displayOptionsBuilder.bitmapConfig (Bitmap.Config.RGB_565);
		// IN_SAMPLE_INT downsamples at decode time by a whole-number factor to fit the target
		// view.
		displayOptionsBuilder.imageScaleType (ImageScaleType.IN_SAMPLE_INT);
		displayOptionsBuilder.cacheOnDisk (true);
		displayOptionsBuilder.cacheInMemory (true);

		displayOptions = displayOptionsBuilder.build();

		//UILに設定情報を適用する
		imageLoader.init (loaderConfig);
	}

	/**************************************************************************
	* 壁紙モードをロードする
	**************************************************************************/
	private void loadWallpaperMode()	{

		//設定対象を取得する
		Mode mode = WallpaperPrefs.getMode (getActivity());

		//選択されたモードをプリファレンスに設定する
		WallpaperPrefs.setMode (getActivity(), mode);
	}
	
	/**************************************************************************
	* 壁紙ビューを作成する
	**************************************************************************/
	private void bindViews ()	{
		
		slideTimer = new SlideTimer();
		
		// Indexed by SplitPosition ordinal; Pos1 is slot 0, the only slot whose load reports back
		// through ImageLoadListener.
		kenBurnsViews = new KenBurnsView2[SplitPosition.COUNT];
		
		KenBurnsView2 kv1 = (KenBurnsView2) getActivity().findViewById (ViewIds.wallpaperView1);
		KenBurnsView2 kv2 = (KenBurnsView2) getActivity().findViewById (ViewIds.wallpaperView2);
		KenBurnsView2 kv3 = (KenBurnsView2) getActivity().findViewById (ViewIds.wallpaperView3);
		
		kenBurnsViews[SplitPosition.Pos1.ordinal()] = kv1;
		kenBurnsViews[SplitPosition.Pos2.ordinal()] = kv2;
		kenBurnsViews[SplitPosition.Pos3.ordinal()] = kv3;
		
		// If any of the three views is missing, visibility, buttons and button margins are left as
		// they are and the method returns early.
		if (kv1 == null) {
			return;
		}

		if (kv2 == null) {
			return;
		}

		if (kv3 == null) {
			return;
		}
		
		//分割設定
		int split = WallpaperPrefs.getSplit (getActivity());
		
		// Split 2 shows two views, split 3 shows all three, and any other value shows only the
		// first, so the first view is visible in every case.
		switch (split)	{
			case 2: 
			 kv1.setVisibility (View.VISIBLE);
			 kv2.setVisibility (View.VISIBLE);
			 kv3.setVisibility (View.GONE);
			break;
			case 3:
			 kv1.setVisibility (View.VISIBLE);
			 kv2.setVisibility (View.VISIBLE);
			 kv3.setVisibility (View.VISIBLE);
			break;
			default:
			 kv1.setVisibility (View.VISIBLE);
			 kv2.setVisibility (View.GONE);
			 kv3.setVisibility (View.GONE);
			break;
		}
		
		Mode mode = WallpaperPrefs.getMode (getActivity());
		
		prevButton = (ImageButton) getActivity().findViewById (ViewIds.prevButton);
		
		if (prevButton != null)	{
			prevButton.setOnClickListener (new View.OnClickListener()	{
				
				@Override
				public void onClick (View v)	{
					changeImage (true, 3);
				}
			});
			
			// The buttons are hidden in NotUse mode, where advance returns without changing
			// anything.
			if (mode == Mode.NotUse)	{
				prevButton.setVisibility (View.GONE);
			} else {
				prevButton.setVisibility (View.VISIBLE);
			}
		}
		
		nextButton = (ImageButton) getActivity().findViewById (ViewIds.nextButton);
		
		if (nextButton != null)	{
			
			nextButton.setOnClickListener (new View.OnClickListener()	{
				
				@Override
				public void onClick (View v)	{
					changeImage (false, 3);
				}
			});
			
			if (mode == Mode.NotUse)	{
				nextButton.setVisibility (View.GONE);
			} else {
				nextButton.setVisibility (View.VISIBLE);
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
			// Saved as the base for setNextButtonOffset; the cast requires the button's parent to
			// be a RelativeLayout.
			buttonMarginTop = params.topMargin;
		}

		// Verbose mode hides both buttons whatever the mode, in step with advance, which does
		// nothing in that mode.
		if (AppUtils.isVerboseMode())	{
			AppUtils.logDebugMessage ("testEnable.");
			if (prevButton != null)	{
				prevButton.setVisibility (View.GONE);
			}
			if (nextButton != null)	{
				nextButton.setVisibility (View.GONE);
			}
		}
	}
	
	/**************************************************************************
	* 表示中の壁紙ビューに画像を読み込む
	* @param url 画像URL
	**************************************************************************/
	private void showImage (String url)	{
		
		AppUtils.logDebugMessage (url);
		
		// Every visible view loads the same URL, and GONE views are skipped so hidden splits
		// trigger no download.
		for (int i = 0; i < SplitPosition.COUNT; i++)	{
			if (kenBurnsViews[i].getVisibility() != View.GONE)	{
				//最初のビューのみ読み込み結果を受け取る
				ImageLoadListener listener = null;
				// Only slot 0 gets a listener, so completion and failure are each handled once per
				// image rather than once per view.
				if (i == 0)	{
					listener = new ImageLoadListener();
				}
				kenBurnsViews[i].loadImage (url, imageLoader, displayOptions, listener);
			}
		}
		
		// The timer is rescheduled when the load is requested, not when it completes, so the
		// interval counts from the request.
		slideTimer.scheduleNext();
	}
	
	private void resumeAnimations ()	{
		
		AppUtils.logCurrentCaller();
		
		for (int i = 0; i < SplitPosition.COUNT; i++)	{
			kenBurnsViews[i].resume();
		}
	}
	
	/**************************************************************************
	* 画像を切り替える
	* @param forward 切り替え方向
	* @param trigger 呼び出し元の種別
	**************************************************************************/
	private void advance (boolean forward, int trigger)	{
		
		// trigger is never read here; verbose mode and NotUse mode both make advance a no-op.
		if (AppUtils.isVerboseMode())	{
			AppUtils.logDebugMessage ("testEnable.");
			return;
		}
		
		if (WallpaperPrefs.getMode (getActivity()) == Mode.NotUse)	{
			return;
		}
		
		PhotoEntry entry;
		if (forward)	{
			entry = imageSource.next();
		} else {
			entry = imageSource.previous();
		}
		
		// A null entry from the source ends this attempt without counting it.
		if (entry == null)	{
			return;
		}
		
		AppUtils.logDebugMessage (retryCount + " " + entry.url);
		
		//連続読み込みは10回まで
		if (retryCount >= 10)	{
			return;
		}
		
		retryCount++;
		
		showImage (entry.url);
	}
	
	private void stopAnimations ()	{
		for (int i = 0; i < SplitPosition.COUNT; i++)	{
			kenBurnsViews[i].pause();
		}
	}
	
	private void setSplitWeight (SplitPosition position, float weight)	{
		
		AppUtils.logDebugMessage (position.name() + " weight=" + weight);
		
		FrameLayout layout = kenBurnsViews[position.ordinal()];
		// The cast requires each view's parent to be a LinearLayout, and setLayoutParams is called
		// again so the new weight triggers a relayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.weight = weight;
		layout.setLayoutParams (params);
	}
	
	/**************************************************************************
	* 次ボタンの上マージンをずらす
	* @param offset ずらす量（0以下は無視）
	**************************************************************************/
	public void setNextButtonOffset (int offset)	{
		
		// An offset of zero or less leaves the current margin as it is and does not reset it to
		// the base.
		if (offset <= 0)	{
			return;
		}
		
		// The offset is added to the base margin saved in bindViews, not to the current margin, so
		// repeated calls do not accumulate; a base of 16 and an offset of 24 give 40.
		int topMargin = buttonMarginTop + offset;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
		params.topMargin = topMargin;
		nextButton.setLayoutParams (params);
	}
	
	public Activity getActivity ()	{
		return activity;
	}
	
	public Mode getMode (Context context)	{
		return WallpaperPrefs.getMode (context);
	}
	
	/**************************************************************************
	* 画像の取得元を初期化する
	**************************************************************************/
	public void initImageSource ()	{
		
		AppUtils.logCurrentCaller();
		
		Mode mode = WallpaperPrefs.getMode (getActivity());
		
		// FlickrGroup mode reads photos from FlickrSource; every other mode, NotUse included, gets
		// a ResourceSource.
		if (mode == Mode.FlickrGroup)	{
			imageSource = new FlickrSource (getActivity());
		} else {
			imageSource = new ResourceSource (getActivity());
		}
		
		View controls = getActivity().findViewById (ViewIds.wallpaperControls);
		
		// The photo list is requested only when a controls view exists and the mode is not NotUse;
		// without that view no load starts here.
		if (controls != null)	{
			if (mode == Mode.NotUse)	{
				controls.setVisibility (View.GONE);
			} else {
				controls.setVisibility (View.VISIBLE);
				imageSource.load (new RetrieveCompleteListener());
			}
		}
	}
	
	public void reloadViews ()	{
		bindViews();
		// bindViews re-reads the split and mode settings first, so the new layout then shows a
		// fresh image with trigger 2.
		changeImage (true, 2);
	}
	
	public void changeImage (boolean forward, int trigger)	{
		// Resetting the count here gives each button press, timer expiry or reload a fresh budget
		// of 10 tries.
		retryCount = 0;
		this.forward = forward;
		advance (forward, trigger);
	}
	
	/**************************************************************************
	* 壁紙画像のロード結果
	**************************************************************************/
	class ImageLoadListener implements ImageLoadingListener	{
		
		@Override
		public void onLoadingStarted (String imageUri, View view)	{
		}

		@Override
		public void onLoadingComplete (String imageUri, View view, Bitmap loadedImage)	{
			// Pausing every view on completion freezes their animations until the timer task
			// resumes them, and the weights are then re-randomized for the new image.
			stopAnimations();
			applySplitWeights();
		}

		@Override
		public void onLoadingFailed (String imageUri, View view, FailReason failReason)	{
			AppUtils.logCurrentCaller();
			// A failed load retries in the last direction with trigger 4, and the retry count in
			// advance limits how often this can chain.
			advance (forward, 4);
		}

		@Override
		public void onLoadingCancelled (String imageUri, View view)	{
		}
	}
	
	/**************************************************************************
	* 画像一覧の取得結果
	**************************************************************************/
	class RetrieveCompleteListener implements RetrieveListener	{
		
		@Override
		public void onRetrieveComp (LoadResult result)	{
			
			ImageSource.LoadStatus state = result.getStatus();
			
			AppUtils.logDebugMessage ("state=" + state);
			
			// Only an Ok status shows the first photo (index 0); any other status leaves the views
			// as they are.
			if (state == ImageSource.LoadStatus.Ok)	{
				PhotoEntry entry = imageSource.getPhoto (0);
				if (entry == null)	{
					return;
				}
				showImage (entry.url);
			}
		}
	}
	
	//タイマー
	class SlideTimer	{

		/**
		 * Null whenever no expiry is pending; cancelTimer resets it so that scheduleNext starts
		 * from a clean state.
		 */
		private Timer timer;
		
		//タイマ解除
		private void cancelTimer ()	{
			if (timer == null)	{ return; }
			
			timer.cancel();
			timer = null;
		}
		
		//タイマ設定
		public void scheduleNext ()	{
			
			// Cancelling first keeps at most one timer pending.
			cancelTimer ();
			
			//時間（設定値）
			int defaultVal = DlgWallpaperSliderUtl.Type.Time.getDefaultVal() * 1000;
			// The stored value and the default are both in seconds and are multiplied by 1000;
			// with nothing stored the default is used, which the check below then rejects.
			int timeMsec = SharedPrefs.getInt2 (getActivity(), WallpaperPrefKey.WallpaperTime.name(), DlgWallpaperSliderUtl.Type.Time.getDefaultVal()) * 1000;
			
			AppUtils.logDebugMessage ("time=" + timeMsec);
			
			//既定値以上の場合はタイマーを設定しない
			if (timeMsec >= defaultVal)	{
				return;
			}
			
			// Values at or under 5000 ms are raised to 5000: a stored 3 gives 3000 and becomes
			// 5000, while a stored 8 stays 8000 as long as it is below the default.
			if (timeMsec <= 5000)	{
				//最低5秒
				timeMsec = 5000;
			}

			//タイマー起動
			timer = new Timer();
			timer.schedule (new NextImageTask(), timeMsec);
		}
		
		//タイマー満了時のタスク
		class NextImageTask extends TimerTask {

			@Override
			public void run ()	{
				// Timer tasks do not run on the UI thread, so the view work is posted through
				// runOnUiThread; cancelling first clears this finished timer.
				cancelTimer();
				// Expiry resumes the animations and shows the next image, on the UI thread.
				getActivity().runOnUiThread (new Runnable()	{
					@Override
					public void run ()	{
						resumeAnimations();
						changeImage (true, 1);
					}
				});
			}
		}

	}
}
