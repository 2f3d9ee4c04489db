/*
 * Builds the settings panel for the adjustment mode: an object number picker, five parameter
 * sliders, a color picker with a random button and a movement mode spinner. onCreateView inflates
 * the layout and runs the four setup steps. Each control first takes its current value from
 * DeviceAdj, then writes every user change straight back through a DeviceAdj setter. Only the mode
 * is also persisted, through AppUtils.saveModeSelection. The mode options block is shown only for
 * the two diagonal movement modes.
 */
package com.quavofen.libemdr3;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.quavofen.material3.Slider;
import com.quavofen.mylib.android.ColorPickerView;

public class CocosAdjFragment extends Fragment {
    /**
     * Options block shown only for the DiagonalStd and Diagonal3D modes. It is assigned in
     * setupModeSpinner before updateModeVisibility first reads it.
     */
    private View modeOptions;
    private ColorPickerView colorPicker;
    private Slider sizeSlider;
    private Slider speedSlider;
    private Slider ampSlider;
    private Slider afterImageSlider;
    private Slider subIntervalSlider;

    private void setupColorPicker(View rootView) {
        colorPicker = rootView.findViewById(ViewIds.colorPicker);
        colorPicker.setColorChangedListener(new ColorChangeListener());
        colorPicker.setColor(DeviceAdj.getParamColor());
        // The new color is read back from DeviceAdj rather than reused from the random value, so
        // the picker shows what DeviceAdj holds.
        rootView.findViewById(ViewIds.viewIdRandomColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceAdj.setParamColor(com.quavofen.mylib.android.AppUtils.randomColor());
                colorPicker.setColor(DeviceAdj.getParamColor());
            }
        });
    }

    private void setupModeSpinner(View rootView) {
        Resources resources = getActivity().getResources();
        //  Set spinner visibility
        modeOptions = rootView.findViewById(ViewIds.modeOptions);

        Spinner spinner = rootView.findViewById(ViewIds.moveModeSpinner);
        // Entries come from the array identified by AttrIds.firstDrawableId. A spinner position
        // becomes a MoveMode by ordinal, so the array must list the modes in MoveMode order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(),
                AttrIds.firstDrawableId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DeviceAdj.MoveMode mode = DeviceAdj.MoveMode.fromOrdinal(DeviceAdj.getModeMove());
        // Set visibility by mode
        updateModeVisibility(mode);
        // Set spinner
        spinner.setAdapter(adapter);
        // setSelection runs before the listener is attached. Android may still deliver one
        // onItemSelected after the first layout, which writes and saves the mode already stored.
        spinner.setSelection(mode.ordinal());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {
                DeviceAdj.MoveMode mode = DeviceAdj.MoveMode.fromOrdinal(pos);
                DeviceAdj.setModeMove(mode);
                AppUtils.saveModeSelection();
                // Set visibility by mode
                updateModeVisibility(mode);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Spinner popup background
        AppUtils.setSpinnerPopupBackground(resources, spinner, ChartLayout.spinnerPopupBackground);
    }

    /**
     * Stores the last reported color, logs it as eight hex digits and forwards it to DeviceAdj.
     * For example, 0xFF2080C0 logs as col=FF2080C0.
     */
    private class ColorChangeListener implements ColorPickerView.ColorChangedListener {
        private int color;

        private int getColor() {
            return color;
        }

        private void setColor(int color) {
            this.color = color;
        }

        @Override
        public void onColorChanged(int color) {
            setColor(color);
            com.quavofen.mylib.android.AppUtils.logDebugMessage(String.format("col=%08X", getColor()));
            DeviceAdj.setParamColor(getColor());
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Touch events are only logged; color changes arrive through onColorChanged.
            com.quavofen.mylib.android.AppUtils.logDebugMessage("action=" + event.getAction());
        }
    }

    private void setupObjectPicker(View rootView) {
        NumberPicker numPicker = rootView.findViewById(ViewIds.objectPicker);
        numPicker.setMinValue(0);
        // The picker range is 0 to objectCount - 1, so with five objects the selectable indexes
        // are 0 through 4.
        numPicker.setMaxValue(DeviceAdj.BallObject.objectCount - 1);
        numPicker.setValue(DeviceAdj.getModeObject());
        numPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                DeviceAdj.setModeObject(newVal);
                com.quavofen.mylib.android.AppUtils.logDebugMessage("Num=" + newVal);
            }
        });
    }

    /**
     * One listener class serves all five sliders, choosing the DeviceAdj setter by the slider's
     * view id.
     */
    private class SliderParamListener implements Slider.OnValueChangedListener {
        private int paramId;

        SliderParamListener(int id) {
            paramId = id;
        }

        @Override
        public void onValueChanged(int value) {
            // The id compared here is the slider's getId(), which matches the ViewIds constant it
            // was found by. An id matching none of the five leaves DeviceAdj unchanged.
            if (paramId == ViewIds.sliderSize) {
                DeviceAdj.setParamSize(value);
            } else if (paramId == ViewIds.sliderSpeed) {
                DeviceAdj.setParamSpeed(value);
            } else if (paramId == ViewIds.sliderAmp) {
                DeviceAdj.setParamAmp(value);
            } else if (paramId == ViewIds.sliderAfterImage) {
                DeviceAdj.setParamAfterImage(value);
            } else if (paramId == ViewIds.sliderSubInterval) {
                DeviceAdj.setParamSubInterval(value);
            }
        }
    }

    private void setupSliders(View rootView) {
        ScrollView sv = rootView.findViewById(ViewIds.scrollView);

        sizeSlider = rootView.findViewById(ViewIds.sliderSize);
        sizeSlider.setValue(DeviceAdj.getParamSize());
        sizeSlider.setOnValueChangedListener(new SliderParamListener(sizeSlider.getId()));
        sizeSlider.setParentScrollView(sv);

        speedSlider = rootView.findViewById(ViewIds.sliderSpeed);
        speedSlider.setValue(DeviceAdj.getParamSpeed());
        speedSlider.setOnValueChangedListener(new SliderParamListener(speedSlider.getId()));
        speedSlider.setParentScrollView(sv);

        ampSlider = rootView.findViewById(ViewIds.sliderAmp);
        ampSlider.setValue(DeviceAdj.getParamAmp());
        ampSlider.setOnValueChangedListener(new SliderParamListener(ampSlider.getId()));
        ampSlider.setParentScrollView(sv);

        afterImageSlider = rootView.findViewById(ViewIds.sliderAfterImage);
        afterImageSlider.setValue(DeviceAdj.getParamAfterImage());
        afterImageSlider.setOnValueChangedListener(new SliderParamListener(afterImageSlider.getId()));
        afterImageSlider.setParentScrollView(sv);

        subIntervalSlider = rootView.findViewById(ViewIds.sliderSubInterval);
        subIntervalSlider.setParentScrollView(sv);

        // Set color for multiple sliders
        int sliderColor;
        // One color is used for all five sliders, picked from the dark or light color resource by
        // this package's AppUtils.isDarkTheme.
        if (AppUtils.isDarkTheme()) {
            sliderColor = com.quavofen.mylib.android.AppUtils.getColorCompat(getActivity(), ColorRes.darkSliderColor);
        } else {
            sliderColor = com.quavofen.mylib.android.AppUtils.getColorCompat(getActivity(), ColorRes.lightSliderColor);
        }

        sizeSlider.setBackgroundColor(sliderColor);
        speedSlider.setBackgroundColor(sliderColor);
        ampSlider.setBackgroundColor(sliderColor);
        afterImageSlider.setBackgroundColor(sliderColor);
        subIntervalSlider.setBackgroundColor(sliderColor);
        // The sub-interval slider gets its value and listener only here, after the coloring step.
        // The lookup uses the same id as subIntervalSlider above.
        Slider slider = rootView.findViewById(ViewIds.sliderSubInterval);
        slider.setValue(DeviceAdj.getParamSubInterval());
        slider.setOnValueChangedListener(new SliderParamListener(slider.getId()));
    }

    private void updateModeVisibility(DeviceAdj.MoveMode mode) {
        // Only the two diagonal modes show the options block. Every other mode hides it with GONE,
        // so it takes no space in the layout.
        switch (mode) {
            case DiagonalStd:
            case Diagonal3D:
                // Set spinner visibility
                modeOptions.setVisibility(View.VISIBLE);
                break;
            default:
                modeOptions.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inflated in onCreateView without a parent, so LayoutParams declared on the layout's root
     * element are not applied.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.cocosAdjFragment, null);
        // Each setup step finds its own views in rootView. Only the spinner step touches
        // modeOptions, and it assigns it before first use.
        setupObjectPicker(rootView);
        setupSliders(rootView);
        setupColorPicker(rootView);
        setupModeSpinner(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onDestroy();
    }
}
