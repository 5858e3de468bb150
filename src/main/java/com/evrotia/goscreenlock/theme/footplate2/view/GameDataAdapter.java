/*
 * Adapts a list of maps to list rows: each row shows the map's "name" and "score" strings in two
 * single-line white text views sized by the horizontal scale factor, and a double quote is
 * appended to the score while the game mode is classic. The list is used as given, and item ids
 * are simply positions.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;

import java.util.ArrayList;
import java.util.HashMap;

public final class GameDataAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements are expected to be HashMaps keyed "name" and "score", because getView casts them
	 * that way.
	 */
	ArrayList items;
	/**
	 * Holds the map of the row built last; every getView call overwrites it.
	 */
	HashMap currentItem;

	public GameDataAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled row from the list is reused when one is supplied; the layout is inflated only
		// otherwise.
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.gamedata_listitem, null);

		} else {
			view = convertView;
		}
		currentItem = (HashMap) getItem(position);
		if(currentItem != null) {
			TextView textName = (TextView)view.findViewById(R.id.item_name);
			if(textName != null) {
				// Sizes are pixels multiplied by scaleX, so with scaleX 1.5 the text is 54 px and
				// the name column is 300 px wide.
				textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * ScaleConstants.scaleX);
				textName.setTypeface(FontHolder.typeface);
				textName.setTextColor(Color.WHITE);
				textName.setSingleLine();
				textName.setText((CharSequence) currentItem.get("name"));
				textName.setWidth((int)(200 * ScaleConstants.scaleX));
			}
			TextView textScore = (TextView)view.findViewById(R.id.item_score);
			if(textScore != null) {
				textScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * ScaleConstants.scaleX);
				textScore.setTypeface(FontHolder.typeface);
				textScore.setTextColor(Color.WHITE);
				textScore.setSingleLine();
				String s = (String)currentItem.get("score");
				if(GameView.mode == GameMode.CLASSIC) {
					s += "\"";
				}
				textScore.setText(s);
				textScore.setWidth((int)(120 * ScaleConstants.scaleX));
			}
		}
		return view;
	}
}
