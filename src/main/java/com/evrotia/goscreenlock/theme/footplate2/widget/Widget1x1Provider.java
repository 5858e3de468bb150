/*
 * Shows a one-cell widget whose icon opens PlayMainActivity when tapped. onUpdate gives the icon a
 * custom click-action broadcast, and onReceive matches that action and starts the activity. The
 * other callbacks only log and defer to the base class.
 */
package com.evrotia.goscreenlock.theme.footplate2.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.view.PlayMainActivity;

public class Widget1x1Provider extends AppWidgetProvider {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.i("Go Locker Theme name", "onUpdate");
		
		//构建添加到桌面的布局
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget1x1);
		
		//将点击事件发送到组件所属程序
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.footplate2.widget.Widget1x1Provider.click");
		// Request code 0 and flags 0 give every widget instance the same PendingIntent, so all
		// icons send one identical click broadcast.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.widget_1x1_icon, pendingIntent);
		
		//将更新的布局添加到桌面组件
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Go Locker Theme name", "onReceive");
		// Calling the base class first still routes standard widget actions to onUpdate, onDeleted
		// and the rest before the click check.
		super.onReceive(context, intent);
		
		if (intent.getAction().equals("com.evrotia.goscreenlock.theme.footplate2.widget.Widget1x1Provider.click")) {
			Intent i = new Intent(context, PlayMainActivity.class);
			// A receiver's context is not an activity, so starting one needs a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.i("Go Locker Theme name", "onDeleted");
		
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		Log.i("Go Locker Theme name", "onEnabled");
		
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		Log.i("Go Locker Theme name", "onDisabled");
		
		super.onDisabled(context);
	}
}
