/*
 * Runs the live wallpaper: each engine owns a HalloweenWallpaper and a GLSurfaceView subclass that
 * renders onto the engine's surface instead of a window. Engine callbacks forward lifecycle,
 * offsets, visibility and touches to the wallpaper, while FrameLoop on the GL thread publishes the
 * current GL10 in App.gl, ticks App.time and asks the wallpaper to draw. onCreate sets Gdx.files
 * before building the wallpaper.
 */
package com.jallezo.livewallpaper.halloweennight;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.wallpaper.scene.HalloweenWallpaper;

import files.Files;

import framework.App;

import gdx.Gdx;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The service Android binds for the live wallpaper. Each engine draws a HalloweenWallpaper on a GL
 * surface laid on the engine's SurfaceHolder.
 */
public class HalloweenNightService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new HalloweenEngine();
    }

    public class HalloweenEngine extends Engine {
        public HalloweenWallpaper wallpaper;
        public EngineSurface surface;
        public final GLSurfaceView.Renderer renderer = new FrameLoop();
        private int width;
        private int height;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Gdx.files = new Files(getAssets());
            wallpaper = new HalloweenWallpaper(HalloweenNightService.this);
            surface = new EngineSurface();
            // setEGLContextClientVersion must precede setRenderer, which starts the GL thread;
            // version 1 matches the GL10 calls made by FrameLoop.
            surface.setEGLContextClientVersion(1);
            surface.setPreserveEGLContextOnPause(true);
            surface.setRenderer(renderer);
            setTouchEventsEnabled(true);
            wallpaper.onCreate();
        }

        @Override
        public void onDestroy() {
            // The wallpaper is told first, while the GL thread still exists; detach then stops
            // that thread.
            wallpaper.onDestroy();
            surface.detach();
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // On each show the GL thread resumes before the wallpaper gets isPreview() as its
            // touch flag, a touch reset and the stored size, which stays 0 until onSurfaceChanged
            // has run.
            if (visible) {
                surface.onResume();
                wallpaper.onTouchActive(isPreview());
                wallpaper.onTouchReset();
                wallpaper.onVisibilityChanged(width, height);
            } else {
                surface.onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            wallpaper.onOffsetChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            App.input.onTouchEvent(event);
        }

        /**
         * Runs on the GL thread.
         */
        class FrameLoop implements GLSurfaceView.Renderer {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Each callback republishes gl before calling the wallpaper, since Texture and
                // SpriteBatch reach GL only through App.gl.
                App.gl = gl;
                wallpaper.onSurfaceCreated();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                App.gl = gl;
                gl.glViewport(0, 0, width, height);
                wallpaper.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                App.gl = gl;
                // Ticking before drawFrame gives this frame's drawing the time since the previous
                // frame; the first frame gets 0.
                App.time.tick();
                wallpaper.drawFrame();
            }
        }

        /**
         * A GLSurfaceView that draws on the engine's surface instead of a window's.
         */
        public class EngineSurface extends GLSurfaceView {
            EngineSurface() {
                super(HalloweenNightService.this);
            }

            /**
             * GLSurfaceView builds its EGL surface from getHolder, so returning the engine's
             * holder puts frames on the wallpaper.
             */
            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            void detach() {
                // The view is never attached to a window, so this is called directly to stop
                // GLSurfaceView's GL thread.
                onDetachedFromWindow();
            }
        }
    }
}
