/*
 * An image-based knob that the user turns by dragging, with its drawing rotated by a stored angle.
 * Each move event steps the angle 5 degrees in the finger's direction, saves it (mod 360) under a
 * preference key chosen by the knob mode, and reports the direction to an optional listener. The
 * mode also selects the theme-dependent image and which saved angle is loaded, so Time and Start
 * knobs keep separate positions.
 */
package com.quavofen.libemdr3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavofen.mylib.android.SharedPrefs;

public class RotaryKnobView extends AppCompatImageView {
	interface KnobListener{
		void onRotate(int degree);
	}
	enum KnobMode {Time, Start, }

	private float		angle		= 0;
	private float		lastAngle	= 0;
	/**
	 * These defaults stay until setViewSize is called. Half of each value is the rotation pivot in
	 * onDraw and the centre for touch angles.
	 */
	private float		viewWidth	= 200;
	private float		viewHeight	= 200;
	private KnobListener listener;
	private KnobMode	mode		= KnobMode.Time;


	public RotaryKnobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RotaryKnobView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

    public void rotateBy(int degree) {
	    // The in-memory angle grows without bound; only the saved value is reduced. For example,
	    // 365 is stored as 5, and negative angles stay negative (-5 % 360 is -5).
	    angle = angle + degree;
	    float steteDegree = (angle % 360);
	    String prefKey = getKeyAngle();
	    SharedPrefs.putFloat(getContext(), prefKey, steteDegree);
	}

    @SuppressLint("ClickableViewAccessibility")
    public void initView(Context context){
		// In the layout editor no preferences or theme are read, and a fixed light Time image is
		// shown.
		if (isInEditMode() == false) {
			int imageResource = ThemeHelper.currentKnobImage();
			setImageResource(imageResource);
			loadAngle();
		} else {
			updateKnobImage();
		}
        
        setOnTouchListener( new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int nAction = event.getAction();
	            switch (nAction & MotionEvent.ACTION_MASK) {
	                // lastAngle is reset when a pointer goes down, so a drag compares against its
	                // own starting point.
	                case MotionEvent.ACTION_DOWN :
	                case MotionEvent.ACTION_POINTER_DOWN :
	                    lastAngle = angleFromPoint( event.getX(0), event.getY(0) );
	                    break;
	                case MotionEvent.ACTION_MOVE :
	                    invalidate();
	
	                    // Only the sign of the change is used, so any move, however small, turns
	                    // the knob exactly 5 degrees, and a zero change counts as -1. Crossing the
	                    // 0/360 boundary, such as 350 to 10 (delta -340), reads as backwards.
	                    float t = angleFromPoint( event.getX(0), event.getY(0) ),
	                            deltaT = t - lastAngle;
	                    lastAngle = t;
	                    int direction = deltaT > 0 ? 1 : -1;
	                    int offset = 5;
                        rotateBy(direction * offset);
	                    notifyKnobListener(direction);
	                    break;
	            }// end switch
	            return true;
			}
        });
	}

	public void setKnobListener(KnobListener knobListener) {
	    listener = knobListener;
	}

	public void setMode(KnobMode newMode) {
	    mode = newMode;
	    // The image and the saved angle both follow the mode, and the reload replaces the
	    // in-memory angle with the one saved for the new mode.
	    updateKnobImage();
        loadAngle();
	}
	
    public void setViewSize( int w, int h ){
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw( Canvas canvas ){
        // The canvas is rotated before the image is drawn, around the centre given by viewWidth
        // and viewHeight.
        canvas.rotate( getAngle(), viewWidth/2, viewHeight/2 );
        super.onDraw( canvas );
    }
    
    private KnobMode getMode() {
        return mode;
    }

    private String getKeyAngle(){
        return getMode() == KnobMode.Start ? "prefKeyJogAngleMode" : "prefKeyJogAngleDuration";		
	}
	
	private float getAngle(){
		return angle;
	}
 
    private float angleFromPoint( float nx, float ny ){
        float    px = nx - viewWidth/2,
                 py = ny - viewHeight/2;
        float dist = (float) Math.sqrt( px*px + py*py );
        px /= dist;
        py /= dist;
        
        // atan2 gives -180..180, and negative results are shifted into 0..360. For example, a
        // point straight above the centre (py < 0) gives -90, which becomes 270.
        float ang = (float) Math.atan2( py, px ) * (180/(float)Math.PI);  //  [-180 180]
        if ( ang < 0 ) {
        	ang += 360;
        }
        return ang; 
    }
    
    private void loadAngle() {
        String prefKey = getKeyAngle();
        // Returns 0 when nothing has been saved for the current mode.
        angle = SharedPrefs.getFloat2(getContext(), prefKey, 0);		
	}

    private void notifyKnobListener(int nDirection) {
		if (listener != null) {
			listener.onRotate(nDirection);
		}
	}

    private void updateKnobImage() {
        boolean isEditMode = isInEditMode();
        int imageResource;
        if (!isEditMode) {
            boolean darkTheme = AppUtils.isDarkTheme();
            imageResource = getMode() == KnobMode.Start
                    ? darkTheme ? ChartLayout.knobStartDark : ChartLayout.knobStartLight
                    : darkTheme ? ChartLayout.knobTimeDark : ChartLayout.knobTimeLight;
        } else {
            imageResource = ChartLayout.knobTimeLight;
        }
        setImageResource(imageResource);
    }

}
