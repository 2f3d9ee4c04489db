/*
 * Test screen that plays one bundled tick sound and adjusts its volume and pan with two seek bars.
 * onCreateView first creates the PlaybackController, which owns a SoundPlayer, and wires the play
 * button, then sets up the bars whose listeners write into the controller. Moving a bar updates
 * its value label, stores the new value in the fragment field and forwards it to the player. Play
 * stops any current playback and restarts the asset with the stored pan, and onDestroy stops
 * playback.
 */
package com.quavofen.libemdr3;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

public class PanVolumeFragment extends Fragment
{

		private View rootView;
		/**
		 * Both start at 50. setProgress is called on each bar before its listener is attached, so
		 * these starting values are shown but never sent to the player until a bar moves.
		 */
		private int volume = 50, pan = 50;
		private PlaybackController controller;

		private void setupControls(View parent)
		{
				setupVolumeSeek(parent);
				setupPanSeek(parent);
		}

		private void setupPanSeek(View fr)
		{
				// Both controls use the same child ids, so each lookup is scoped to its own
				// container view to reach the right label, value and bar.
				View fragProgressPan = fr.findViewById(ViewIds.panControl);
				TextView summaryPan = (TextView) fragProgressPan.findViewById(ViewIds.controlLabel);
				summaryPan.setText("Pan");

				final TextView infoPan = (TextView) fragProgressPan.findViewById(ViewIds.controlValue);
				infoPan.setText(Integer.toString(pan));

				SeekBar pbPan = (SeekBar) fragProgressPan.findViewById(ViewIds.controlSeekBar);
				pbPan.setProgress(pan);

				pbPan.setOnSeekBarChangeListener(new PanSeekListener(infoPan));
		}

		private class PanSeekListener implements SeekBar.OnSeekBarChangeListener
		{

				private TextView infoText;

				PanSeekListener(TextView tv)
				{
						infoText = tv;
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
						infoText.setText(Integer.toString(progress));

						// Kept in the field so that play() starts new playback with the latest
						// pan.
						pan = progress;
						controller.setPan(pan);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{

				}
		}

		private void setupVolumeSeek(View fr)
		{
				final View fragVolume = fr.findViewById(ViewIds.volumeControl);
				TextView summaryVolume = (TextView) fragVolume.findViewById(ViewIds.controlLabel);
				summaryVolume.setText("Vol");

				TextView infoVolume = (TextView) fragVolume.findViewById(ViewIds.controlValue);
				infoVolume.setText(Integer.toString(volume));

				SeekBar pbVolume = (SeekBar) fragVolume.findViewById(ViewIds.controlSeekBar);
				pbVolume.setProgress(volume);
				pbVolume.setOnSeekBarChangeListener(new VolumeSeekListener(infoVolume));
		}

		private class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
		{

				private TextView infoText;

				VolumeSeekListener(TextView tv)
				{
						infoText = tv;
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
						infoText.setText(Integer.toString(progress));

						volume = progress;
						controller.setVolume(volume);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{

				}
		}

		private void setupController(View parent)
		{
				// Must exist before any bar can move, because both seek listeners call into the
				// controller.
				controller = new PlaybackController();
				setupButtons(parent);
		}

		private void setupButtons(View buttonParent)
		{
				Button playButton = (Button) buttonParent.findViewById(ViewIds.playButton);
				playButton.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View v)
						{
								controller.play();
						}

				});
		}

		private class PlaybackController
		{
				private SoundPlayer player;

				PlaybackController()
				{
						player = new SoundPlayer();
				}

				private void play()
				{
						// Stopping first means repeated presses restart the sound instead of
						// layering playbacks.
						stop();

						String soundFile = Common.BgmSound.TickFurin01.getPath();

						try
						{
								com.quavofen.mylib.android.AppUtils.logDebugMessage("soundFile=" + soundFile);

								AssetFileDescriptor afd = getActivity().getAssets().openFd(soundFile);
								player.playAssetWithBalance(afd, pan);

						} catch (IOException e)
						{
								e.printStackTrace();
						}
				}

				void setPan(int value)
				{
						player.setBalance(value);
				}

				void setVolume(int value)
				{
						player.setVolumePercent(value);
				}

				void stop()
				{
						player.stopPlayback(true);
				}
		}

		@Override
		public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle bundle)
		{
				rootView = li.inflate(LayoutRes.panVolume, null);

				setupController(rootView);
				setupControls(rootView);
				return rootView;
		}

		@Override
		public void onDestroy()
		{
				// Stops playback so the sound does not keep playing after the fragment is gone.
				super.onDestroy();

				controller.stop();
		}

}
