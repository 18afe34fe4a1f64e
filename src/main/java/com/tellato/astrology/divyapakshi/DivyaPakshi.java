package com.tellato.astrology.divyapakshi;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class DivyaPakshi extends AppWidgetProvider {
    void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        DivyaPakshiConfigureActivity pref = new DivyaPakshiConfigureActivity();
        // The stored strings are read by fixed position, up to index 14, so at least 15 entries
        // must be present.
        String[] widgetText = pref.loadTitlePref(context, appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.divyapakshi1x3);

        views.setTextViewText(R.id.widget_user, widgetText[0]); // user
        views.setTextViewText(R.id.widget_bird, widgetText[9]); // bird name
        views.setTextViewText(R.id.widget_time, widgetText[11]); // time
        views.setTextViewText(R.id.widget_effect, widgetText[12]); // good bad or somehting
        views.setTextViewText(R.id.widget_ntime, widgetText[13]); // next time
        views.setTextViewText(R.id.widget_neffect, widgetText[14]); // next actions or somthing
        // Every call replaces the widget's whole view, so each field has to be set on every
        // update.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            // Runs once per removed id, so other widgets keep their stored text.
            DivyaPakshiConfigureActivity.deleteTitlePref(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

}
