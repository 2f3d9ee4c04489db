/*
 * Debug panel for a CoinRewardWidget. onCreateView inflates the layout and setupView creates the
 * widget and wires seven buttons, so every handler depends on onCreateView having run first. Set
 * and add read an integer from the input field; zero, reset-expiry and toggle call straight into
 * the widget; the calendar test replays twenty timed ad checks. Only the reset-all handler
 * refreshes the status text.
 */
package com.quavofen.libemdr3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import app.time.DateTime;

public class ControlFragment extends Fragment
{
		private TextView statusText;
		private View rootView;
		private EditText inputField;

		/**
		 * Created in setupView over rootView, so it works on views inside this fragment's layout.
		 */
		private CoinRewardWidget coinWidget;

		private void setupView()
		{
				coinWidget = new CoinRewardWidget(getActivity(), rootView);
				coinWidget.setButtonVisible(true);

				inputField = (EditText) rootView.findViewById(ViewIds.inputValue);
				Button toggleAnimationButton = (Button) rootView.findViewById(ViewIds.buttonToggleAnimation);
				statusText = (TextView) rootView.findViewById(ViewIds.statusText);


				rootView.findViewById(ViewIds.buttonAddCoins).setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onAddCoinsClick(view);
						}
				});

				rootView.findViewById(ViewIds.buttonSetCoins).setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onSetCoinsClick(view);
						}
				});

				rootView.findViewById(ViewIds.buttonZero).setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onZeroClick(view);
						}
				});

				rootView.findViewById(ViewIds.buttonReset).setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onResetAll(view);
						}
				});

				rootView.findViewById(ViewIds.buttonResetExpiry).setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onResetExpiryClick(view);
						}
				});

				rootView.findViewById(ViewIds.buttonCalendarTest).setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onCalendarTest(view);
						}
				});

				toggleAnimationButton.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View view)
						{
								onToggleAnimationClick(view);
						}
				});
		}

		private void updateStatus()
		{
				// The status shows the widget's toString(), and it is refreshed only here, so the
				// other buttons leave it stale until reset-all is pressed.
				statusText.setText(coinWidget.toString());
		}

		public void onZeroClick(View view)
		{
				coinWidget.setCoins(0);
		}

		public void onResetExpiryClick(View view)
		{
				coinWidget.resetExpiry();
		}


		/**
		 * Each step copies the base date before adding hours, so the offsets do not pile up: step
		 * 0 is +0 h, step 1 is +2 h and step 19 is +38 h. Times for which checkAd returns true are
		 * passed to logWatch before the next step, and every result is logged.
		 */
		public void onCalendarTest(View view)
		{
				DateTime dt = DateTime.ofDate(2020, 0, 1);

				// refresh(true, true) runs before the loop, as it does in onResetAll.
				coinWidget.refresh(true, true);
				for (int i = 0; i < 20; i++)
				{
						DateTime ct = DateTime.copyOf(dt);
						ct.add(Calendar.HOUR_OF_DAY, i * 2);
						boolean hasLimit = coinWidget.checkAd(ct);
						if (hasLimit)
						{
								coinWidget.logWatch(ct);
						}

						String msg = i + ": " + ct.toSlashDateTimeString() + " : " + hasLimit;
						com.quavofen.mylib.android.AppUtils.logDebugMessage(msg);
				}
		}

		/**
		 * refresh(true, true), then zero coins, then the status update, so the text shows the
		 * state after both changes.
		 */
		public void onResetAll(View view)
		{

				coinWidget.refresh(true, true);
				coinWidget.setCoins(0);
				updateStatus();
		}

		/**
		 * The number in the input field, or null for empty text, non-digits, or a value outside int
		 * range; the coin buttons ignore such input.
		 */
		private Integer readInputCoins()
		{
				try
				{
						return Integer.parseInt(inputField.getText().toString());
				} catch (NumberFormatException e)
				{
						return null;
				}
		}

		public void onSetCoinsClick(View view)
		{
				// parseInt also accepts a sign, so "-5" reaches setCoins as -5; only text that
				// fails to parse is ignored.
				Integer coins = readInputCoins();
				if (coins != null)
						coinWidget.setCoins(coins);
		}

		public void onToggleAnimationClick(View view)
		{
				coinWidget.toggleRewardAnimation();
		}

		public void onAddCoinsClick(View view)
		{
				// Same parsing rule as onSetCoinsClick.
				Integer coins = readInputCoins();
				if (coins != null)
						coinWidget.addCoins(coins);
		}

		@Override
		public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle bundle)
		{
				// Inflated with no parent, so the root's XML layout parameters are not applied
				// until a container attaches the view.
				rootView = li.inflate(LayoutRes.controlPanel, null);

				setupView();
				return rootView;
		}
}
