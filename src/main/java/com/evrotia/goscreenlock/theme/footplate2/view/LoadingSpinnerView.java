/*
 * Small spinning button pinned to the top-right corner while a theme preview is active. onMonitor
 * turns preview mode on or off from a "themepreview" event, and onResume shows the spinner in
 * preview mode or hides the view otherwise. Clicks work in two stages: the first swaps the image
 * and restarts the spin, and later clicks open "themepreview" through Navigator. onPause stops the
 * animation.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;
import com.evrotia.goscreenlock.theme.footplate2.util.Navigator;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;

public final class LoadingSpinnerView extends View implements View.OnClickListener, Lifecycle {
    private boolean previewing;
    /**
     * A value of 1 means the next click starts the second stage, and 2 means clicks navigate;
     * showSpinner resets it to 1.
     */
    private int clickState;
    AnimationDrawable spinnerDrawable;

    public LoadingSpinnerView(Context context) {
        super(context);
        previewing = false;
        clickState = 1;
        spinnerDrawable = null;
        setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        if (previewing) {
            showSpinner();
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // On the first click after the spinner is shown, switch to the mum2 image and spin it once
        // a second without end, so the next click goes to navigation.
        if (clickState == 1) {   	
        	clickState = 2;
        	setVisibility(View.VISIBLE);
    		clearAnimation();
    		setBackgroundResource(R.drawable.mum2);
    		RotateAnimation anim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
    		LinearInterpolator lin = new LinearInterpolator();
    		anim.setInterpolator(lin);
    		anim.setDuration(1000);
    		anim.setRepeatCount(Animation.INFINITE);
    		startAnimation(anim);
        } else {
            Navigator.open(getContext(), "themepreview", null);
        }
    }

    private void showSpinner() {
    	clickState = 1;
        setVisibility(View.VISIBLE);
        clearAnimation();
        // The view is a 76 by 76 design-pixel square pinned right and top with a 10 design-pixel
        // margin; at density 2 that is 152 pixels with 20-pixel margins.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(76 * ScaleConstants.density), (int)(76 * ScaleConstants.density), Gravity.RIGHT|Gravity.TOP);
        int padding = (int) (10 * ScaleConstants.density);
        lp.topMargin = padding;
        lp.rightMargin = padding;
        setLayoutParams(lp);
		setBackgroundResource(R.drawable.mum1);
		RotateAnimation anim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		startAnimation(anim);
    }

    @Override
    public final void onPause() {
    	clearAnimation();
    }

    @Override
    public final void onStart(Bundle saveInstance) {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onMonitor(Bundle state) {
        // Events of any other type are ignored. A nonzero param enters preview mode, and zero
        // leaves it by stopping the spin without changing visibility.
        String type = state.getString("type");
        int param = state.getInt("param");
        if (type.equals("themepreview")) {
            if (param != 0) {
                previewing = true;
                showSpinner();
            } else {
            	clearAnimation();
                previewing = false;
            }
        }
    }
}
