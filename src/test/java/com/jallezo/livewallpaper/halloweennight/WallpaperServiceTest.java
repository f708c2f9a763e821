/*
 * Runs the wallpaper through WallpaperHost with chosen settings and a 480x800 surface, counting
 * what a frame draws and checking layer targets and state after offsets, drags, settings edits and
 * a rotation.
 */
package com.jallezo.livewallpaper.halloweennight;

import static org.junit.Assert.assertEquals;

import app.wallpaper.scene.HalloweenWallpaper;

import host.WallpaperHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    @Test
    public void everySceneDrawsItsLayers() {
        // background, lightning's two frames, then the mode's layers for a quantity of 20
        Map<String, Integer> layers = Map.of("1", 20 + 3, "2", 20 + 2, "3", 10 + 1, "4", 10 + 2, "5", 20 + 2);
        layers.forEach((mode, count) -> {
            for (boolean lightning : new boolean[] { true, false }) {
                WallpaperHost host = WallpaperHost.start(Map.of("mode", mode, "lightning", lightning), 480, 800);
                // Each case expects 1, plus 2 with lightning, plus the mode's count: mode 3
                // without lightning gives 1 + 0 + 11 = 12.
                assertEquals(mode + " " + lightning, 1 + (lightning ? 2 : 0) + count, host.frame());
                host.stop();
            }
        });
    }

    @Test
    public void offsetsAndDragsMoveTheLayers() {
        WallpaperHost host = WallpaperHost.start(Map.of("mode", "1", "scrolling", true), 480, 800);
        host.frame();
        HalloweenWallpaper wallpaper = host.engine.wallpaper;

        host.drag(100, 400, 30, 3);
        // With scrolling on, a 30-pixel drag is expected to move the hill target 18 past its
        // start.
        assertEquals(wallpaper.hill.start.x + 18, wallpaper.hill.target.x, 0.01f);

        for (int i = 0; i < 4; i++) host.offset(0.5f);
        host.offset(0f);
        // After four offsets of 0.5 and one of 0, the background target is expected 60 past its
        // start and the hill 100, and the later -30 drag leaves the hill at 100.
        assertEquals(wallpaper.background.start.x + 60, wallpaper.background.target.x, 0.01f);
        assertEquals(wallpaper.hill.start.x + 100, wallpaper.hill.target.x, 0.01f);

        host.drag(100, 400, -30, 3);
        assertEquals(wallpaper.hill.start.x + 100, wallpaper.hill.target.x, 0.01f);
        host.stop();
    }

    @Test
    public void settingsAndOrientationTakeEffectWhileRunning() {
        WallpaperHost host = WallpaperHost.start(Map.of("mode", "2", "lightning", true, "fps", "30"), 480, 800);
        host.frame();
        HalloweenWallpaper wallpaper = host.engine.wallpaper;
        assertEquals(0f, wallpaper.background.location.y, 0f);

        WallpaperHost.settings().edit().putString("mode", "3").putString("fps", "60").commit();
        // An fps of 60 written to the settings file takes effect at once as 16 ms, 1000 / 60
        // rounded down, and mode 3 then draws 14 items.
        assertEquals(16, wallpaper.frameDelayMs);
        assertEquals(1 + 2 + 10 + 1, host.frame());

        RuntimeEnvironment.setQualifiers("+land");
        host.engine.onVisibilityChanged(false);
        host.engine.onVisibilityChanged(true);
        // Landscape plus a hide and show must put the wallpaper back into Setup, after which the
        // background sits at -120.
        assertEquals(HalloweenWallpaper.State.Setup, wallpaper.state);
        host.frame();
        assertEquals(-120f, wallpaper.background.location.y, 0f);
        host.stop();
    }
}
