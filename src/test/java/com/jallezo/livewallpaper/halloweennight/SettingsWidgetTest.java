/*
 * Checks in Robolectric that the home-screen widget's button starts Settings carrying the widget's
 * id, and that Settings exposes the expected preference keys and stores a chosen value in the file
 * named settings.
 */
package com.jallezo.livewallpaper.halloweennight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsWidgetTest {
    @Test
    public void theWidgetOpensSettingsWithItsId() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The shadow manager inflates R.layout.widget for a new widget id, so its button can be
        // clicked without a launcher.
        int id = widgets.createWidget(SettingWidget.class, R.layout.widget);

        widgets.getViewFor(id).findViewById(R.id.imageButton).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());
        // The fallback -1 is returned only when the extra is missing.
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void aValueChosenInSettingsLandsInTheSettingsFile() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        for (String key : new String[] { "quantity", "size", "speed", "fps", "rotation", "touch", "scrolling", "lightning", "smooth" }) {
            assertNotNull(key, settings.findPreference(key));
        }
        ListPreference colour = (ListPreference) settings.findPreference("color");
        // With nothing stored yet, the colour list shows its default, expected to be 4.
        assertEquals("4", colour.getValue());
        ListPreference mode = (ListPreference) settings.findPreference("mode");
        mode.setValue("3");

        // Reading the settings file directly shows that setValue wrote through to it, not to the
        // default preferences file.
        assertEquals("3", settings.getSharedPreferences("settings", 0).getString("mode", null));
    }
}
