/*
 * Runs an EMDR session on a Cocos2d-x GL view. onCreate reads duration and sound settings from the
 * intent, builds the views, rewards and exit dialog, and creates the sound controller and step
 * sequence through startSession. onResume runs the sequence, which starts a 100 ms timer and, for
 * non-tick sounds, continuous playback. Each timer run plays any pending tick of a tick-type
 * sound, panned by DeviceAdj's x position. A screen tap stops the sound and shows the controls, ad
 * and system bars. After timed delays a text animation and a restart button appear, and restart
 * builds a new session and runs it.
 */
package com.quavofen.libemdr3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ads.AdBannerLayout;
import lib.ads.shared.core.AdConfig;
import app.lib.dialog.DialogHelper;
import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;
import com.quavofen.libemdr3.Common.BgmSound;
import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.libemdr3.text.TextAnimator;
import com.quavofen.mylib.android.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class Emdr3Activity extends Cocos2dxActivity implements EmdrIntentKeys, Cocos2dxHelper.Cocos2dxHelperListener {
	private FrameLayout glContainer;

	private TickScheduler ticker;
	private SoundController soundController;

	private View fullscreenView;
	private View adContainer;
	private SequenceController sequence;
	/**
	 * Session length in minutes from the intent (default 10); startSession turns it into a
	 * wake-lock time.
	 */
	private int duration;
	private ExitDialog exitDialog;
	private AdBannerLayout rewardLoader;
	private UiVisibilityController uiController;
	private CoinRewardWidget rewardController;
	private EmdrRestarter restarter;
	/**
	 * Set by onFinishRequested so further taps do nothing once a session is finished; cleared in
	 * initViewStates and onRestartEmdr.
	 */
	private boolean finishing;
	private HintViewController hintController;

	/**
	 * Index into BgmSound read from the intent; defaults to NoSound's ordinal.
	 */
	private Integer soundType;
	/**
	 * User-chosen sound URI string from the intent; null when the extra is absent.
	 */
	private String  soundFile;

	private ImageButton restartButton;
	/**
	 * Orientation captured in onCreate and reapplied on every onResume.
	 */
	private boolean landscape;

	/**
	 * BroadcastReceiver that receives object position broadcasts and passes them on to the sound balance.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent data) {
			
			String action = data.getAction();
			data.getExtras();

			// Y-position broadcasts also match the filter registered in onCreate but are ignored
			// here.
			if (action.equals(broadcastObjectPosX)) {
				onPosXReceived(data);
			}
		}
	};

	/**
	 * Makes the view visible and animates alpha from 0 to 1; fill-after keeps it opaque once the
	 * animation ends. Null views are ignored.
	 */
	private void fadeIn(View view, int duration)
	{
		if (view == null) return;
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * Same as fadeIn but reports animation events to the listener.
	 */
	private void fadeInWithListener(View view, int duration, Animation.AnimationListener listener)
	{
		if (view == null) return;
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	private void fadeOut(View view, int duration)
	{
		fadeOutWithListener(view, duration, null);
	}

	/**
	 * Animates from the view's current alpha property to 0 and keeps the end state while the
	 * view's visibility is left as is. When that alpha is already 0 it returns without animating
	 * and without notifying the listener.
	 */
	private void fadeOutWithListener(View view, int duration, Animation.AnimationListener listener)
	{
		if (view == null) return;
		float alpha = view.getAlpha();
		if (alpha == 0f) return;
		AlphaAnimation animation = new AlphaAnimation(alpha, 0f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		// Wraps the listener so a null listener is allowed.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (listener != null) listener.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (listener != null) listener.onAnimationEnd(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (listener != null) listener.onAnimationRepeat(animation);
			}
		});
		view.startAnimation(animation);
	}

	/**
	 * A zero-length fade-out, then the view is removed from layout.
	 */
	private void hideView(View view)
	{
		if (view == null) return;
		fadeOut(view, 0);
		view.setVisibility(View.GONE);
	}
	
	private int getDuration() {
		return this.duration;
	}

	/**
	 * Fades out over 500 ms each listed view that is currently VISIBLE, skipping the info and
	 * sister-app buttons and any id missing from the layout. Visibility stays VISIBLE; only the
	 * drawn alpha changes.
	 */
	private void hideButtons() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(ViewIds.buttonInfo);
		ids.add(ViewIds.buttonSisterApp);
		ids.add(ViewIds.buttonMenu);
		ids.add(ViewIds.buttonReward);

		ids.add(ViewIds.panelTop);
		ids.add(ViewIds.panelBottom);
		ids.add(ViewIds.panelCenter);
		ids.add(ViewIds.adContainer);

		boolean animate = true;
		int duration = 500;

		for (Integer id : ids) {
			if (id == ViewIds.buttonInfo)
				continue;
			// The sister-app button is skipped whether or not a paid version exists.
			if (id == ViewIds.buttonSisterApp) {
				if (Common.getAppModel().hasPaidVersion())
					continue;
				else
					continue;
			}
			View v = findViewById(id);
			if (v == null)
				continue;
			if (v.getVisibility() == View.VISIBLE) {
				if (animate)
					fadeOut(v, duration);
			}
		}
	}

	/**
	 * Builds the banner ad layout bound to the ad container views and the coin reward widget over
	 * the content root; it must run before HintViewController, which calls rewardController.
	 */
	private void initRewards() {
		rewardLoader = new AdBannerLayout(this,
				Common.getAdManager(),
				AdConfig.emdr3Unit01,
				Common.getSettings(),
				ViewIds.adContainer, ViewIds.adFrame,
				ViewIds.adText, ViewIds.adPackageName);

        rewardController = new CoinRewardWidget(this, findViewById(android.R.id.content), AdConfig.emdr3Reward01);
	}

	/**
	 * Wires both store views to openStore unless licensed. Each view must be in the layout, since
	 * findViewById's result is used without a null check.
	 */
	@SuppressWarnings("deprecation")
	private void setupClickListeners() {
		if (Common.isLicensed()) {
			return;
		}

		com.quavofen.mylib.android.AppUtils.logCurrentCaller();

		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(ViewIds.buttonStore);
		ids.add(ViewIds.bannerStore);

		for (Integer id : ids) {
			View v = findViewById(id);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onStoreClick(v.getId());
				}
			});
		}
	}

	private void onStoreClick(int id) {
		if (id == ViewIds.buttonStore || id == ViewIds.bannerStore) {
			openStore();
		}
	}

	/**
	 * Opens the store page for the sister-app package.
	 */
	private void openStore() {
		com.quavofen.mylib.android.AppUtils.logCurrentCaller();
		com.quavofen.mylib.android.AppUtils.openAppStore(this, Common.getSisterAppPackage(), Common.getSettings());
	}

	/**
	 * Hides the info, sister-app and menu buttons and routes their taps to onMenuClick. It then
	 * sets info and sister-app to GONE, creates the restarter with a hidden restart button and
	 * clears finishing.
	 */
	private void initViewStates() {
		// hide menu buttons
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(ViewIds.buttonInfo);
		ids.add(ViewIds.buttonSisterApp);
		ids.add(ViewIds.buttonMenu);

		for (Integer id : ids) {
			View v = findViewById(id);
			// hideView tolerates null, so the null check after it only guards the listener setup.
			hideView(v);
			if (v == null)
				continue;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMenuClick(v);
				}
			});
		}

		// - Info
		View v = findViewById(ViewIds.buttonInfo);
		if (v != null) {
			Integer visibility = null;
			// The info button always ends up GONE.
			visibility = View.GONE;
			if (visibility != null) {
				v.setVisibility(visibility);
			}
		}

		// - Sister app
		v = findViewById(ViewIds.buttonSisterApp);
		if (v != null) {
			Integer visibility = null;
			boolean isLicensed = Common.isLicensed();
			boolean paid = Common.getAppModel().hasPaidVersion();
			// The sister-app button is set GONE regardless of licence or paid state.
			visibility = View.GONE;
			if (visibility != null) {
				v.setVisibility(visibility);
			}			
		}

		// setupRestartButton stores the button in the activity's restartButton field, which
		// restartEmdr and ShowButtonCallback use later.
		restarter = new EmdrRestarter(this);
        restarter.setupRestartButton();

		finishing = false;

	}

	/**
	 * Info opens the notification from exitDialog. Sister-app shows a dialog whose selection
	 * records a MySister result and requests exit through DeviceAdj. Menu taps reach here but
	 * match neither branch.
	 */
	private void onMenuClick(View view) {
		int id = view.getId();
		if (id == ViewIds.buttonInfo) {
			showInfo();
		} else if (id == ViewIds.buttonSisterApp) {
			AppUtils.showSisterAppDialog(this, new DialogHelper.SelectListener() {
				@Override
				public void onSelected(String s) {
					onSisterAppSelected();
				}

				@Override
				public void onCancel() {}

				@Override
				public void onDismiss() {}
			});
		}
	}

	private void onSisterAppSelected() {
		DeviceAdj.setResultEmdr(DeviceAdj.ResultState.MySister.ordinal());
		DeviceAdj.setReqExit(1);
	}

	/**
	 * Drives what follows a finish request: 3 s later a text animation plays, and 8 s after it
	 * ends the restart button fades in. Tapping that button fades it out over 2 s, then a fresh
	 * session starts and the sequence runs.
	 */
	class EmdrRestarter {
		private Activity host;
		private TextAnimator textAnimator;

		EmdrRestarter(Activity host) {
			this.host = host;
			textAnimator = new TextAnimator(host);
		}

		/**
		 * Runs a DelayRunnable on a new single-thread executor, which sleeps for delay ms and then
		 * posts the callback to a Handler created here. That Handler binds to the calling thread's
		 * looper, so this must be called from a looper thread (here the main thread) for callbacks
		 * to touch views. shutdown lets the executor end after its one task.
		 */
		private void scheduleCallback(int delay, Callback callback) {
			Handler handler = new Handler();
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new DelayRunnable(EmdrRestarter.this, delay, handler, callback));
			executor.shutdown();
		}

		void restartDelayed() {
			scheduleCallback(3000, new AnimateTextCallback());
		}

		/**
		 * The new session starts only when the button's fade-out ends, not here.
		 */
		void restartEmdr() {
			textAnimator.resetViews();
			// fadeout imgButton
			fadeOutWithListener(restartButton, 2000, new RestartAnimationListener());
		}

		/**
		 * Looks up the restart button, which must be in the layout, hides it and routes its taps
		 * to onRestartEmdr.
		 */
		void setupRestartButton() {
			restartButton = findViewById(ViewIds.buttonRestart);
			restartButton.setVisibility(View.GONE);
			restartButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRestartEmdr(v);
				}
			});
			fadeOut(restartButton, 0);
		}

		/**
		 * Called when the text animation ends; waits 8 s before revealing the restart button.
		 */
		class TextEndListener implements AnimationListener {

			@Override
			public void onAnimationEnd(HTextView hTextView) {
				com.quavofen.mylib.android.AppUtils.logCurrentCaller();
				scheduleCallback(8000, new ShowButtonCallback());
			}
		}

		class AnimateTextCallback implements Callback {

			@Override
			public void run() {
				com.quavofen.mylib.android.AppUtils.logCurrentCaller();
				textAnimator.startAnimation(new TextEndListener());
			}
		}

		/**
		 * Re-enables the button disabled by onRestartEmdr and fades it in over 2 s; fadeIn also
		 * makes it VISIBLE after setupRestartButton set it GONE.
		 */
		class ShowButtonCallback implements Callback {

			@Override
			public void run() {
				com.quavofen.mylib.android.AppUtils.logCurrentCaller();
				restartButton.setEnabled(true);
				fadeInWithListener(restartButton, 2000, null);
			}
		}

		class RestartAnimationListener implements Animation.AnimationListener {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			/**
			 * startSession(null) replaces soundController and sequence with no saved state, so the
			 * step is back at OperationEmdr. runSequence then starts ticking if no tick task is
			 * scheduled and, for non-tick sounds, starts playback.
			 */
			@Override
			public void onAnimationEnd(Animation animation) {
				startSession(null);
				sequence.runSequence();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		}
	}

	/** Inflates the layout and attaches the GL surface view to it. */
	private void inflateLayout() {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("inflate layout");
		// Paid editions use the alternate layout; either layout must contain the content root and
		// surface container ids, which are used below without null checks.
		boolean altLayout = Common.getEdition().isPaid();
		setContentView(altLayout? Layouts.layoutAlt : Layouts.layoutMain);

		//add full screen click event
		fullscreenView = findViewById(ViewIds.contentRoot);
		// A tap anywhere on the content root ends the running session via onFinishRequested.
		fullscreenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinishRequested();
			}
		});
		adContainer = findViewById(ViewIds.adContainer);

		glContainer = fullscreenView.findViewById(ViewIds.surfaceContainer);
        // The GL view must already exist (createGLView runs first in init) so getGLSurfaceView is
        // non-null here.
        glContainer.addView(this.getGLSurfaceView());
		glContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWatcher());

	}

	/**
	 * Removes itself on the first layout pass of the GL container, so it fires once.
	 */
	private class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		protected void removeListener(View v) {
			// removeGlobalOnLayoutListener is the pre-API-16 name of the same call.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}			
		}
		@Override
		public void onGlobalLayout() {
			com.quavofen.mylib.android.AppUtils.logCurrentCaller();

			removeListener(glContainer);

			noOp();
		}
		
		private void noOp()	{
		}
	}

	/**
	 * Manages the reward button: INVISIBLE at setup, made visible after a finish when an ad can be
	 * shown, and GONE once tapped. Every method returns at once if the layout has no reward
	 * button.
	 */
	class HintViewController {
		/**
		 * Starts at 1 and is floored at 0: the first showHint passes 1 and sets it to 0, and each
		 * later call passes 0 (-1 is clamped back to 0).
		 */
		private int hintCount = 1;
		private View rewardButton;

        HintViewController(Activity activity) {
			setupHintView();
        }

		void showHint() {
            if (rewardButton == null) return;
			if (rewardController.canShowAd()) {
				if (rewardButton.getVisibility() == View.INVISIBLE)
                	rewardButton.setVisibility(View.VISIBLE);
			}
			rewardController.onReward(hintCount);
			decrementHint();
		}

		void resumeHint() {
			if (rewardButton == null) return;
			rewardController.claimPendingReward();
		}

        void pauseHint() {
            if (rewardButton == null) return;
            rewardController.hideButton();
        }

		private void decrementHint() {
			if (null == rewardButton) return;
			if (--hintCount < 0)
				hintCount = 0;
		}

		private void setupHintView() {
			rewardButton = findViewById(ViewIds.buttonReward);
			if (rewardButton == null) return;
			rewardButton.setVisibility(View.INVISIBLE);
			rewardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping asks the reward widget to show an ad and removes the button from the
					// layout.
					rewardController.tryShowAd();
					rewardButton.setVisibility(View.GONE);
				}
			});
		}

	}

	/** Creates the sound controller for the given sound index and sound file. */
	private BgmSound createSoundController(int soundIndex, String soundFile) {
		this.soundController = new SoundController();
		// The resolved type is stored on the controller and returned for logging.
		BgmSound soundType = BgmSound.fromIndex(soundIndex);
		this.soundController.setSoundType(soundType);
		this.soundController.setSoundFile(soundFile);
		return soundType;
	}

	/**
	 * Creates the GL surface view, registers it with the base activity and gives it a
	 * Cocos2dxRenderer and focus; inflateLayout relies on it being set.
	 */
	private Cocos2dxGLSurfaceView createGLView() {

		com.quavofen.mylib.android.AppUtils.logCurrentCaller();

		Cocos2dxGLSurfaceView glView = onCreateView();
		this.setGLSurfaceView(glView);

		this.getGLSurfaceView().setCocos2dxRenderer(new Cocos2dxRenderer());

		this.getGLSurfaceView().requestFocus();

		return glView;
	}

	/**
	 * Work run on the handler's thread after a DelayRunnable's delay.
	 */
	interface Callback {
		void run();
	}

	private class SessionStub {

		SessionStub(Context context) {

		}

		void start() {

		}
	}

	/**
	 * Holds the session step: OperationEmdr while running, ValidationAfter or OperationDone after
	 * a finish, and OperationDone after any returning activity. runSequence acts on the step, and
	 * saveState and initSequence carry it across recreation.
	 */
	private class SequenceController {
		private SessionStub session;
		private EmdrStep sequenceState = EmdrStep.OperationEmdr;
		private Activity activity;

		SequenceController(Activity activity, Bundle savedInstanceState) {
			this.activity = activity;
			initSequence(savedInstanceState);
		}

		private EmdrStep getSequenceState() {
			return this.sequenceState;
		}

		private void initSequence(Bundle savedInstanceState) {
			EmdrStep seq = EmdrStep.OperationEmdr;
			// A saved bundle carries the step stored by saveState, so recreation resumes at that
			// step instead of starting over.
			if (savedInstanceState != null) {
				// Restore value from saved state if any
				EmdrStep seq1 = (EmdrStep) savedInstanceState
						.getSerializable(intentValidationSeq);
				if (seq1 != null)
					seq = seq1;
				com.quavofen.mylib.android.AppUtils.logDebugMessage("Seq done by saved state: " + seq1.toString());
			}
			setSequenceState(seq);
			com.quavofen.mylib.android.AppUtils.logDebugMessage("Seq initialized: "
					+ getSequenceState().toString());

			this.session = new SessionStub(getActivity());
			this.session.start();
		}

		private void setSequenceState(EmdrStep seq) {
			this.sequenceState = seq;			
		}
		
		/**
		 * Moves to ValidationAfter when validation is enabled, otherwise to OperationDone; a
		 * sequence already at OperationDone is left as is.
		 */
		public void finishSequence() {
			EmdrStep seq = getSequenceState();
			if (seq == EmdrStep.OperationDone)
				return;

			if (SessionRecord.isValidationEnabled()) {
				setSequenceState(EmdrStep.ValidationAfter);
			} else {
				setSequenceState(EmdrStep.OperationDone);
				com.quavofen.mylib.android.AppUtils.logDebugMessage("sessionDone Seq=" + getSequenceState());
			}			
		}
		/**
		 * Called from onResume and after a restart. ValidationAfter does nothing and OperationDone
		 * may show the exit dialog. Every other step starts the tick timer, which is created once
		 * and reused, and for non-tick sounds starts continuous playback.
		 */
		public void runSequence() {
			EmdrStep step = getSequenceState();
			com.quavofen.mylib.android.AppUtils.logDebugMessage("seq=" + step.name());
			switch (step) {
			case ValidationAfter:
				break;
			case OperationDone:
				// exitDialog is created in onCreate before the first onResume, so it exists here.
				if (exitDialog.shouldPromptRate()) {
					exitDialog.showExitDialog();
				}
				break;
			default:
				if (ticker == null){
					// start session
					ticker = new TickScheduler();
				}
				ticker.startTicking();
				if (!soundController.isTickSound())
					soundController.startSound();
				break;
			}
			
		}

		public Activity getActivity() {
			return this.activity;
		}

		/**
		 * Whatever the request code or result, the step becomes OperationDone, so the next
		 * onResume takes the exit-dialog branch.
		 */
		public void onActivityResultSequence(int requestCode, int resultCode,
				Intent data) {
			if (requestCode == 126 && resultCode == Activity.RESULT_OK && data != null) {
				ValidationActivity.ValidationChoice choice = (ValidationActivity.ValidationChoice) data
						.getSerializableExtra(intentValidationResult);
				ValidationActivity.ValidationChoice set = ValidationActivity.ValidationChoice.Set;
			}

			// any returning activity ends the sequence
			setSequenceState(EmdrStep.OperationDone);
			com.quavofen.mylib.android.AppUtils.logDebugMessage("Called activity done Seq=" + getSequenceState());
		}

		void saveState(Bundle outState) {
			outState.putSerializable(intentValidationSeq,
					getSequenceState());
		}
	}

	/**
	 * Wraps one SoundPlayer with the chosen sound type and optional user file. runSequence calls
	 * startSound only for non-tick types; tick types sound through playTimingTick, driven by the
	 * 100 ms TickTask.
	 */
	private class SoundController {

		private com.quavofen.libemdr3.SoundPlayer player;
		private String soundFile;
		private BgmSound sound;
		/**
		 * Read from the showDlgMarket preference at each startSound; while false, balance changes
		 * are ignored.
		 */
		private boolean showMarket = false;

		private SoundController() {
			this.player = new com.quavofen.libemdr3.SoundPlayer();
		}

		/** Start playback of the sound set by setter methods */
		void startSound() {
			BgmSound soundType = getSoundType();
			switch (soundType) {
				// NoSound returns before any preference is read or anything plays.
				case NoSound:
					return;
			}

			if (player == null) {
				player = new com.quavofen.libemdr3.SoundPlayer();
			}
			com.quavofen.mylib.android.AppUtils.logDebugMessage(soundType.name());

			showMarket = SharedPrefs.getBoolean2(getActivity(), "showDlgMarket", false);
            // Centres the balance at 50 on the 0 to 100 scale playTimingTick uses, if balance
            // changes are enabled.
            onBalanceChanged(50);
			switch (soundType) {
				case MySound:
					playUriSound();
					break;
                case MyTick:
                	playTickSound();
                	break;
				case TickFurin01:
				case TickBell01:
				case TickBeep01:
                    playTickAsset(soundType, 50);
					break;
				default:
					playAssetSound();
					break;
			}
		}

		/** Plays one tick at the current object position when a tick is pending. */
		void playTimingTick() {
			int balance = 0;
			boolean userTick;
			// Non-tick types return at once, so the timer does nothing for them.
			switch (getSoundType()) {
				case TickFurin01:
				case TickBell01:
				case TickBeep01:
					userTick = false;
					break;
				case MyTick:
					userTick = true;
					break;
				default:
					return;
			}
			// DeviceAdj's tick flag is consumed: it is reset to 0 before playing, so each pending
			// tick plays once.
			if (DeviceAdj.getTimingTick() <= 0) {
				return;
			}
			DeviceAdj.setTimingTick(0);
			// Balance is the x position clamped to 0 to 100. Example: posX 130 plays at 100, and
			// posX -5 keeps the initial 0.
			int posX = DeviceAdj.getPosX();
			if (posX >= 0) {
				balance = posX;
			}
			if (balance > 100) {
				balance = 100;
			}
			if (userTick) {
				playTickUri(Uri.parse(getSoundFile()), balance);
			} else {
				playTickAsset(getSoundType(), balance);
			}
		}

		private void playTickSound() {
			playTickUri(Uri.parse(getSoundFile()), 50);
		}

        /**
         * Play sound file with balance.
         *
         * @param soundFileUri the sound file uri from user
         * @param balance a value representing left or right balance
         */
        void playTickUri(Uri soundFileUri, int balance) {
            this.player.playWithBalance(getActivity(), soundFileUri, balance);
        }

        /**
         * Play asset sound file with balance.
         *
         * @param soundType the asset sound type
         * @param balance a value representing left or right balance
         */
		void playTickAsset(BgmSound soundType, int balance) {
			// Opens the asset at this sound type's path; an IOException is printed and nothing
			// plays.
			String soundFile = soundType.getPath();
			try {
				AssetFileDescriptor afd = getActivity().getAssets().openFd(soundFile);
				this.player.playAssetWithBalance(afd, balance);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

        private String getSoundFile() {
            return this.soundFile;
        }

        /** Play sound file set by setter methods */
		private void playUriSound() {
			Uri soundFileUri = Uri.parse(this.getSoundFile());
			this.player.play(getActivity(), soundFileUri);
		}

		/** Play asset sound file set by setter methods */
		private void playAssetSound() {
			BgmSound soundType = this.getSoundType();
			playAssetFile(soundType);
		}
		
		private void playAssetFile(BgmSound soundType) {
			String soundFile = soundType.getPath();
			AssetFileDescriptor afd;
			try {
				com.quavofen.mylib.android.AppUtils.logDebugMessage("soundFile=" + soundFile);
				afd = getActivity().getAssets().openFd(soundFile);
				this.player.play(afd);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		void stopSound() {
			if (this.player == null)
				return;
			
			this.player.stop();
			com.quavofen.mylib.android.AppUtils.logDebugMessage("audio Stop");
        }

        BgmSound getSoundType() {
            return sound;
        }

        /**
         * True for the user tick and the three asset tick types, the same set playTimingTick
         * plays.
         */
        boolean isTickSound() {
			BgmSound soundType = getSoundType();
			switch (soundType) {
				case MyTick:
				case TickFurin01:
				case TickBell01:
				case TickBeep01:
					return true;
			}
            return false;
        }

        /**
         * Set the sound type for playback to asset sound files.
         * @param bgmSound the sound type from the list of asset sounds
         */
        void setSoundType(BgmSound bgmSound) {
            this.sound = bgmSound;
        }

        /**
         * Set the sound file for playback as the sound file found on the phone.
         * @param soundFile the path of the sound file
         */
        void setSoundFile(String soundFile) {
            this.soundFile = soundFile;
        }

        /**
         * Balance from broadcasts and from startSound reaches the player only when showMarket is
         * true.
         */
        void onBalanceChanged(int balance) {
            if (!showMarket) return;
            setBalance(balance);
        }

        void setBalance(int balance) {
			if (player == null) return;
            player.setBalance(balance);
        }
    }

	/** Runs the tick task every 100 ms. */
	private class TickScheduler {

		private Timer timer = null;
		private TickTask task = null;

		TickScheduler() {
			createTimer();
		}

		private void createTimer() {
			// A daemon timer, so its thread does not keep the process alive.
			this.timer = new Timer(true);
		}

		/**
		 * Schedules a TickTask at once and then every 100 ms; a call while a task is scheduled
		 * does nothing.
		 */
		public void startTicking() {
			if (this.task == null) {
                this.task = new TickTask();
				this.timer.schedule(task, 0, 100L);
            }
		}


		/**
		 * Cancels the task so a later startTicking schedules a new one on the same timer; the
		 * timer thread keeps running.
		 */
		void stopTicking() {
			if (this.task != null)
				this.task.cancel();
			this.task = null;
		}
	}

	/**
	 * Runs on the Timer thread, not the main thread, and reads the soundController field on each
	 * run, so it follows controllers replaced by startSession.
	 */
	private class TickTask extends TimerTask {

		@Override
		public void run() {
			soundController.playTimingTick();
		}
	}

	/**
	 * Handler runnables run on the main thread. Hiding removes the ad at once and applies the
	 * flags after 300 ms. Showing applies the flags at once and shows the ad after 300 ms. Each
	 * path cancels the other's pending step.
	 */
	private class UiVisibilityController {
		final Runnable hideSystemUiRunnable = new Runnable() {
			@SuppressLint("InlinedApi")
			@Override
			public void run() {
				fullscreenView.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LOW_PROFILE
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				);
			}
		};
        final Runnable showAdRunnable = new Runnable() {
			@Override
			public void run() {
				adContainer.setVisibility(View.VISIBLE);
			}
		};
        final Runnable hideRunnable = new Runnable() {
			@Override
			public void run() {
				hideSystemUi();
			}
        };

        private final Handler handler = new Handler();

        /**
         * Cancels any pending hide before posting, so repeated calls keep only the latest delay.
         */
        void scheduleHide(int timeMillis) {
		    handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, timeMillis);
        }

        void hideSystemUi() {
		    com.quavofen.mylib.android.AppUtils.logCurrentCaller();
		    adContainer.setVisibility(View.GONE);
		    handler.removeCallbacks(showAdRunnable);
		    handler.postDelayed(hideSystemUiRunnable, 300);
        }

        void showSystemUi() {
		    com.quavofen.mylib.android.AppUtils.logCurrentCaller();
		    // Show the system bar
		    fullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		    );
		    handler.removeCallbacks(hideSystemUiRunnable);
		    handler.postDelayed(showAdRunnable, 300);
        }
    }

	/* public callbacks */

	@Override
	public void init() {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        // The GL view is created before the layout because inflateLayout adds it to the surface
        // container.
        createGLView();
        inflateLayout();
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done." );
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        super.onActivityResult(requestCode, resultCode, data);

        // Every returning activity moves the sequence to OperationDone before onResume runs it.
        this.sequence.onActivityResultSequence(requestCode, resultCode, data);
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done." );
    }

	@Override
	public void onBackPressed() {
		com.quavofen.mylib.android.AppUtils.logCurrentCaller();
		super.onBackPressed();
	}

	/**
	 * Reads the session settings, registers the position receiver, builds the views, rewards, exit
	 * dialog and first session, then sets up store and hint controls; ticking and sound start
	 * later, in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        AppUtils.applyLocale(this);

		super.setEnableVirtualButton(true);
		super.onCreate(savedInstanceState);

        uiController = new UiVisibilityController();

		this.landscape = com.quavofen.mylib.android.AppUtils.isLandscape(this);
		com.quavofen.mylib.android.AppUtils.setLandscape(this, landscape);

		final Intent intent = getIntent();

		// Duration defaults to 10 minutes and the sound to NoSound when the intent lacks them.
		Integer duration = intent.getIntExtra(intentEmdrDuration, 10);
		this.soundType = intent.getIntExtra(intentEmdrSound, BgmSound.NoSound.ordinal());
		this.soundFile = (String) intent.getSerializableExtra(intentEmdrSoundUri);

		setDuration(duration);

		com.quavofen.mylib.android.AppUtils.logDebugMessage("Duration=" + duration);		

		// register broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(broadcastObjectPosX);
		filter.addAction(broadcastObjectPosY);
		// Unregistered in onDestroy.
		registerReceiver(receiver, filter);

		// Order matters. initViewStates creates the restarter. initRewards creates
		// rewardController, which HintViewController uses. The exitDialog must exist before
		// onResume runs the sequence. startSession needs soundType and soundFile, which are read
		// above.
		initViewStates();
		AppUtils.incrementClickCount(this);

		initRewards();

		exitDialog = new ExitDialog();
		exitDialog.attach(getActivity());

		// Builds the first SequenceController, restoring its step from the saved bundle after
		// recreation.
		startSession(savedInstanceState);
		if (!this.isTaskRoot()) {
            com.quavofen.mylib.android.AppUtils.logDebugMessage("not task root. return disabled");
        }

		// On API 28 and later the window extends into short-edge display cutouts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			com.quavofen.mylib.android.AppUtils.logDebugMessage("cutout mode");
			final WindowManager.LayoutParams attributes = getWindow().getAttributes();
		    attributes.layoutInDisplayCutoutMode =
		    		WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		}

		setupClickListeners();
        hintController = new HintViewController(this);
        // Starts with the reward widget's button hidden until a finish request calls showHint.
        hintController.pauseHint();

        com.quavofen.mylib.android.AppUtils.logDebugMessage("done." );
    }

	/**
	 * Releases the wake lock, the keep-screen-on flag, the banner, the receiver and the player.
	 */
	@Override
	public void onDestroy() {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
		
	    super.onDestroy();
	    AppUtils.setWakeLock(false);

		setWakeLock(false);

		if (rewardLoader != null) {
			rewardLoader.destroy();
		}

	    unregisterReceiver(receiver);

		if (soundController != null) {
			soundController.player.stopPlayback(true);
		}

		com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
	}

	/**
	 * Only keys that AppUtils.handleSpeedKey handles are consumed; every other key returns false
	 * without being passed to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (AppUtils.handleSpeedKey(keyCode)) {
			return true;
		}

		return false;
	}

	/**
	 * Stops the tick task so no ticks play while paused; onResume reschedules it through
	 * runSequence.
	 */
	@Override
	protected void onPause() {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        super.onPause();
		if (ticker != null) {
			ticker.stopTicking();
		}
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done." );
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been created.
        uiController.scheduleHide(100);
        com.quavofen.mylib.android.AppUtils.logDebugMessage("done." );
    }

	/**
	 * Disables the button to block repeated taps until ShowButtonCallback re-enables it, hides the
	 * system UI after 100 ms, fades the panels out and starts the restart fade. finishing is
	 * cleared so the next screen tap can finish again.
	 */
	public void onRestartEmdr(View view) {
		view.setEnabled(false);
		uiController.scheduleHide(100);
		hideButtons();
		restarter.restartEmdr();
		finishing = false;
	}

    /**
     * runSequence on every resume: a running step restarts ticking stopped in onPause, and a
     * finished step may show the exit dialog again.
     */
    @Override
	protected void onResume() {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
		super.onResume();
		com.quavofen.mylib.android.AppUtils.setLandscape(this, landscape);
		// start session
		if (sequence != null) {
            sequence.runSequence();
		}

        hintController.resumeHint();

		com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
	}

	/**
	 * Stores the sequence step so startSession in onCreate can restore it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		com.quavofen.mylib.android.AppUtils.logCurrentCaller();
		super.onSaveInstanceState(outState);
		// save sequence
		this.sequence.saveState(outState);
	}

	@Override
	protected void onStart() {
		com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
		super.onStart();

		com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");

	}

	/**
	 * Called from onCreate and after a restart. Replaces soundController and sequence and sets the
	 * wake lock and DeviceAdj session values; it starts neither sound nor ticking itself.
	 */
	public void startSession(final Bundle savedInstanceState) {

		com.quavofen.mylib.android.AppUtils.logCurrentCaller();
		
		// media player
		BgmSound soundType = createSoundController(this.soundType, soundFile);

		// hold wake lock at least for the set duration (in minutes)
		int durationMs = getDuration() * 60 * 1000 + 5000;
		// For 10 minutes, durationMs is 10 * 60 * 1000 + 5000 = 605000 ms, five seconds past the
		// session length.
		AppUtils.setWakeLockHeld(true, durationMs);
		
		// The keep-screen-on flag is added only when the prefKeyWakeLock preference is on.
		setWakeLock(true);
		
		DeviceAdj.setModeEmdr(DeviceAdj.EmdrMode.Std);
		DeviceAdj.setResultEmdr(DeviceAdj.ResultState.Normal.ordinal());

		// start emdr session
		DeviceAdj.setDuration(getDuration());

		DeviceAdj.setEnableBackKey(1);
		// Clears any pending tick so the first TickTask run does not play a leftover one.
		DeviceAdj.setTimingTick(0);
				
		this.sequence = new SequenceController(getActivity(), savedInstanceState);

		com.quavofen.mylib.android.AppUtils.logDebugMessage("done.. Duration=" + getDuration() + " Sound=" + soundType.name());
	}

	private void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Fades in over 2 s each listed view found in the layout, whatever its current state, except
	 * the info and sister-app buttons; this includes the reward button and ad container.
	 */
	private void showButtons() {

		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(ViewIds.buttonInfo);
		ids.add(ViewIds.buttonSisterApp);
		ids.add(ViewIds.buttonMenu);

		ids.add(ViewIds.buttonReward);
		ids.add(ViewIds.panelTop);
		ids.add(ViewIds.panelBottom);
		ids.add(ViewIds.panelCenter);
		ids.add(ViewIds.adContainer);
		
		for (Integer id : ids) {
			if (id == ViewIds.buttonInfo)
				continue;
			if (id == ViewIds.buttonSisterApp) {
				Common.getAppModel().hasPaidVersion();
				continue;
			}
			View v = findViewById(id);
			if (v != null) {
				fadeIn(v, 2000);
				v.getVisibility();
			}
		}
	}

	private Activity getActivity() {
		return this;
	}

	/**
	 * Turning on depends on the prefKeyWakeLock preference; turning off always clears the flag.
	 */
	private void setWakeLock(boolean on) {
		if (on) {
			if (!SharedPrefs.getBoolean2(getActivity(), "prefKeyWakeLock", false)) {
				return;
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
		}
	}

	/**
	 * A missing position extra defaults to 50, the centre.
	 */
	private void onPosXReceived(Intent data) {

		int posX = data.getIntExtra(
				EmdrIntentKeys.intentObjectPosX, 50);
		soundController.onBalanceChanged(posX);
	}

	/**
	 * Acts once per session: the finishing flag makes later taps return until a restart clears it.
	 * It stops the sound, shows the controls, advances the sequence, shows the banner unless
	 * licensed, offers the hint and system bars, and schedules the text animation in 3 s.
	 */
	private void onFinishRequested() {
		com.quavofen.mylib.android.AppUtils.logCurrentCaller();

        if (finishing) return;

        finishing = true;
		stopEmdr();
		showButtons();
		if (sequence != null) {
			sequence.finishSequence();
		}
		rewardLoader.setAdVisible(!Common.isLicensed());

        hintController.showHint();
        uiController.showSystemUi();

        // A fresh EmdrRestarter is used here, with its own TextAnimator, not the one created in
        // initViewStates.
        new EmdrRestarter(this).restartDelayed();
	}

    private void showInfo() {
        exitDialog.showNotification();
    }

	/**
	 * Stops playback, clears keep-screen-on and marks DeviceAdj's mode Done; the tick timer is not
	 * stopped here.
	 */
	private void stopEmdr() {
		com.quavofen.mylib.android.AppUtils.logCurrentCaller();

		if (this.soundController != null) {
            this.soundController.stopSound();
		}

		setWakeLock(false);
		
		// restore Emdr mode
		DeviceAdj.setModeEmdr(DeviceAdj.EmdrMode.Done);
	}
}
