/*
 * Home-screen widget provider that, on each update, gives the widget instances a button that opens
 * the Settings activity.
 */
package com.jallezo.livewallpaper.halloweennight;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class SettingWidget extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews widgetView = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		// Only the first id is read, so all instances in this update share the intent carrying
		// that id.
		int appWidgetId = appWidgetIds[0];
		
			Intent lIntent = new Intent(context, Settings.class); 
			lIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// The widget id doubles as the request code, so each distinct id gets its own
			// PendingIntent.
			widgetView.setOnClickPendingIntent
				(R.id.imageButton, PendingIntent.getActivity(context, appWidgetId, lIntent, 0));

		appWidgetManager.updateAppWidget(appWidgetIds, widgetView);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
