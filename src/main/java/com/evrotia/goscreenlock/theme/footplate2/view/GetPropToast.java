/*
 * Custom long toast centred on screen: a vertical panel with the toast background, an icon and a
 * cyan game_get_prop caption in the shared font. Every size is a design value times
 * ScaleConstants.density, so at density 1.5 the panel is 1039 by 540 pixels.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;

public final class GetPropToast extends Toast {
    private Context context;

    public GetPropToast(Context context) {
        super(context);
        this.context = context;
        LinearLayout linearlayout = new LinearLayout(this.context);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setGravity(Gravity.CENTER);
        // The int cast truncates, so fractional pixels are dropped rather than rounded.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(693 * ScaleConstants.density), (int)(360 * ScaleConstants.density));
        linearlayout.setBackgroundResource(R.drawable.toast_bg);
        linearlayout.setLayoutParams(lp);
        int size = (int)(107 * ScaleConstants.density);
        View view = new View(this.context);
        view.setBackgroundResource(R.drawable.heal);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = (int)(15 * ScaleConstants.density);
        params.bottomMargin =(int) (20 * ScaleConstants.density);
        linearlayout.addView(view, params);
        TextView textview = new TextView(this.context);
        // FontHolder.typeface is loaded by GameContainerView's constructor, so the caption gets
        // the font only once such a container has been built.
        textview.setTypeface(FontHolder.typeface);
        textview.setTextColor(0xff00d6fe);
        textview.setText(R.string.game_get_prop);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleConstants.density * 28);
        textview.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The caption's bottom margin reuses the icon's top margin, which gives equal space above
        // the icon and below the text.
        params1.bottomMargin = params.topMargin;
        linearlayout.addView(textview, params1);
        setView(linearlayout);
        setDuration(Toast.LENGTH_LONG);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
