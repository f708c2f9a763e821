/*
 * A live-wallpaper renderer that draws a layered Halloween scene: a background, optional
 * lightning, then the sprites for the chosen mode, with the frame rate throttled by sleeping.
 * Preference changes update settings and usually put state back to Setup. The next drawFrame then
 * calls initialize, which reloads textures when configDirty is set and, if its package-name check
 * passes, rebuilds the sprites through createScene and switches to Running. Scrolling comes from
 * launcher offsets in onOffsetChanged and pan gestures in TouchController. Both write target x
 * values that the background, hill and ghost slide toward each frame, taking turns through the
 * shared throttleOpen and frameCounter.
 */
package app.wallpaper.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import camera.Camera;

import engine.Screen;

import framework.App;
import framework.WallpaperListener;
import framework.WallpaperRenderer;

import g2d.Animation;
import g2d.SpriteBatch;
import g2d.TextureRegion;

import input.GestureDetector;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import math.Vector2;
import math.World;

import render.FrameRenderer;

public class HalloweenWallpaper
    extends WallpaperRenderer
    implements SharedPreferences.OnSharedPreferenceChangeListener, WallpaperListener, FrameRenderer {

    /**
     * Setup means the sprites must be rebuilt before drawing; drawFrame draws nothing until state
     * is Running.
     */
    public enum State { Setup, Running };
    public State state = State.Setup;

    /**
     * Set by onTouchActive; while it is true, offset scrolling sends the layers back to start and
     * pan scrolling resets its stored positions.
     */
    public boolean touching = false;
    public boolean lightning;
    public boolean scrolling;
    public boolean touchEnabled;

    public float deltaTime = 0f;

    public WallpaperService service;
    public SceneLoader loader = new SceneLoader();
    public SharedPreferences prefs;

    public int fps = 30;
    /**
     * Target frame length, 1000 / fps with integer division, so 30 fps gives 33 ms.
     */
    public int frameDelayMs = 0;
    public long lastFrameTime = 0;
    public long frameTime = 0;
    /**
     * Tells initialize to reload textures; only a full reload or a color or mode change sets it.
     */
    public boolean configDirty = false;

    /**
     * Selects the sprite set in drawFrame: 2 or 5 show leaves, hill and cloud; 3 shows bats and
     * hill; 4 shows fireflies, hill and pumpkin; any other value shows leaves, ghost, hill and
     * cloud.
     */
    public String mode = "2";
    public Butterfly[] bats = null;

    /**
     * Sets the leaf count; bats and fireflies each get quantity / 2, so 20 gives 20 leaves, 10
     * bats and 10 fireflies.
     */
    public int quantity = 20;
    public float size = 1f;
    public float speed = 1f;
    public boolean rotation = true;

    public FlickerSprite skyLightning;
    public FallingLeaf[] leaves = null;
    public Cloud cloud;
    public BobSprite ghost;
    public SlideSprite hill;
    public DriftSprite pumpkin;
    public Firefly[] fireflies;
    
    public SlideSprite background;
    public TouchController touchController;
    public GestureDetector gestureDetector;
            
    public Camera scene;
    public World world;
    public SpriteBatch renderer;

    
    /**
     * Records landscape, width and height, re-reads them, and returns to Setup only if one of them
     * changed, so repeated visibility changes on an unchanged screen do not rebuild the scene.
     */
    public final void updateDisplaySize() {
        final int prevWidth = Screen.getWidth();
        final int prevHeight = Screen.getHeight();
        final boolean prevLandscape = Screen.landscape;

        Screen.setSize(800, 480);
        Screen.setRotation(((WindowManager) service.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation());
        Screen.setLandscape(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if (Screen.landscape != prevLandscape || Screen.getWidth() != prevWidth || Screen.getHeight() != prevHeight) {
            state = State.Setup;
        }
    }

    
    /**
     * All later preference reads and the change-listener registration use this private "settings"
     * file.
     */
    public HalloweenWallpaper(WallpaperService service) {
        this.service = service;
        prefs = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
    
    
    /**
     * Life Cycle
     */
    
    
    @Override
    public void onCreate() {
        // The gesture detector feeds pan events to TouchController. The final call with an empty
        // key loads every setting and marks the config dirty, so the first drawFrame builds the
        // scene.
        touchController = new TouchController();
        gestureDetector = new GestureDetector(touchController);
        App.input.setInputProcessor(gestureDetector);
        Screen.setLandscape(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Only registration depends on this length check; the initial load on the next line runs
        // either way.
        if (service.getPackageName().length() == 46) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
        onSharedPreferenceChanged(prefs, "");
    }
    
    
    @Override
    public void onDestroy() {
    }
    
    
    @Override
    public void onSurfaceCreated() {
    }
    
    
    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    
    @Override
    public void onVisibilityChanged(int width, int height) {
        // Orientation is re-checked only here, and a changed layout puts state back to Setup for
        // the next frame.
        updateDisplaySize();
    }
    
    
    @Override
    public void onOffsetChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // Background, hill and ghost exist only after createScene, so offsets are ignored until the
        // scene is Running.
        if (state != State.Running) return;
        // For the first four callbacks after frameCounter is reset (counter 0 to 3), throttleOpen
        // stays true and offsets are ignored. From the fifth callback on, throttleOpen is false:
        // offsets move the layers, and pan gestures, which need throttleOpen true, stop.
        if (frameCounter > 3) {
            throttleOpen = false;
        }
        else {
            throttleOpen = true;
            frameCounter++;
        }

        if (!throttleOpen)
        {
            // As xOffset goes from 0 to 1, the background target moves from start + 60 to start -
            // 60, and hill and ghost move half of (getScale - width) either way; at 0.5 every
            // layer sits at its start.
            if (!touching && scrolling) {
                //as surrounding panes are scrolled out of view
                background.target.x = background.start.x + 120 * (0.5f - xOffset);
                // Hill and ghost use the same formula, so they scroll together, and farther than
                // the background whenever getScale - width exceeds 120.
                hill.target.x = hill.start.x + (Screen.getScale() - Screen.getWidth()) * (0.5f - xOffset);
                ghost.target.x = ghost.start.x + (Screen.getScale() - Screen.getWidth()) * (0.5f - xOffset);
            }
            else {
                // With touch active or scrolling disabled, targets return to start and the layers
                // slide home.
                background.target.x = background.start.x;
                hill.target.x = hill.start.x;
                ghost.target.x = ghost.start.x;
            }
        }
    }

    
    @Override
    public void onTouchActive(boolean active) {
        touching = active;
    }
    
    
    @Override
    public void onTouchReset() {
        // Resetting the counter makes the next offset callback set throttleOpen to true again,
        // which lets pan gestures act.
        frameCounter = 0;
    }    


    /**
     * Event Handlers
     */
    
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Returns before anything is applied, including the frameCounter reset, when the package
        // name differs.
        if (!"com.examplestudio.livewallpaper.halloweennight".equals(service.getPackageName())) { return; }

        // Any accepted change reopens the offset throttle for four callbacks.
        frameCounter = 0;

        // An empty key means a full reload, as sent by onCreate: every setting is read and the
        // scene is rebuilt. Numbers are stored as strings, so a non-numeric value throws
        // NumberFormatException, and an fps of 0 makes 1000 / fps throw ArithmeticException.
        if (key.equals("")) {
            configDirty = true;
            mode = prefs.getString("mode", "5");
            quantity = Integer.valueOf(prefs.getString("quantity", "20"));
            size = Float.valueOf(prefs.getString("size", "1"));
            speed = Float.valueOf(prefs.getString("speed", "1"));
            rotation = prefs.getBoolean("rotation", true);
            touchEnabled = prefs.getBoolean("touch", true);
            scrolling = prefs.getBoolean("scrolling", false);
            lightning = prefs.getBoolean("lightning", true);
            fps = Integer.valueOf(prefs.getString("fps", "30"));
            // Restarting the frame clock measures the new delay from now rather than from a frame
            // timed under the old rate.
            lastFrameTime = System.currentTimeMillis();
            frameDelayMs = 1000 / fps;
            state = State.Setup;
        }
        else if (key.equals("smooth")) {
            state = State.Setup;
        }
        else if (key.equals("fps")) {
            fps = Integer.valueOf(prefs.getString("fps", "30"));
            lastFrameTime = System.currentTimeMillis();
            frameDelayMs = 1000 / fps;
        }
        else if (key.equals("color") || key.equals("mode")) {
            configDirty = true;
            mode = prefs.getString("mode", "5");
            state = State.Setup;
        }
        else if (key.equals("quantity")) {
            quantity = Integer.valueOf(prefs.getString("quantity", "20"));
            state = State.Setup;
        }
        else if (key.equals("size")) {
            size = Float.valueOf(prefs.getString("size", "1"));
            state = State.Setup;
        }
        else if (key.equals("speed")) {
            speed = Float.valueOf(prefs.getString("speed", "1"));
        }
        else if (key.equals("rotation")) {
            rotation = prefs.getBoolean("rotation", true);
        }
        else if (key.equals("touch")) {
            touchEnabled = prefs.getBoolean("touch", true);
        }
        else if (key.equals("scrolling")) {
            // Toggling scrolling opens the throttle right away, so pan gestures work until offset
            // callbacks close it again.
            scrolling = prefs.getBoolean("scrolling", false);
            throttleOpen = true;
            frameCounter = 0;
        }
        else if (key.equals("lightning")){
            lightning = prefs.getBoolean("lightning", true);
        }
    }

    
    /**
     * Turns pan gestures into parallax targets for background, hill and ghost. Positions are
     * clamped to the ranges set by initScrollRange.
     */
    public class TouchController
        implements GestureDetector.GestureListener
    {
        public boolean touched = false;
        public int pageCount = 5;
        public float pageWidth = 0;

        public float backgroundX = 0;
        public float hillX = 0;
        public float ghostX = 0;
        
        public float backgroundMax = 0;
        public float hillMax = 0;
        public float ghostMax = 0;

        public float backgroundMin = 0;
        public float hillMin = 0;
        public float ghostMin = 0;
        
        /**
         * lastDelta holds the last ±6 step. momentum sums steps in one direction, and layers move
         * only while momentum stays within ±pageStep.
         */
        public float lastDelta = 0;
        public float momentum = 0;
        public float pageStep = 0;

        
        @Override
        public boolean touchDown(float x, float y, int pointer) {
            touched = true;
            return false;
        }

        
        @Override
        public boolean tap(float x, float y) {
            return false;            
        }

        
        @Override
        public boolean touchUp(float x, float y, int pointer, int button) {
            // Clearing momentum lets the next touch pan a fresh page-sized run.
            if (state != State.Running) return false;
            touched = false;
            momentum = 0;
            if (!touchEnabled) { return false; }
            
            return false;
        }

        
        @Override
        public boolean drag(float x, float y, int pointer, int button) {
            return false;
        }

        
        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        
        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            // Acts only while throttleOpen is true, the reverse of onOffsetChanged, so gestures
            // and launcher offsets take turns moving the layers.
            if (state != State.Running) return false;
            if (throttleOpen) {
                if (!touching && scrolling) {
                    if (deltaX != 0) {
                        float step;
                        // Each event moves a fixed 6 units whatever the size of deltaX, so scroll
                        // distance depends on how many pan events arrive, not on finger speed.
                        if (deltaX > 0) { step = 6; } else { step = -6; }
                        lastDelta = step;
                        momentum += step;
                        
                        if (step < 0f) {
                            // A reversal costs one step. With momentum 12, a -6 step leaves 6,
                            // which is zeroed without moving; the next -6 step moves the layers.
                            // With pageStep 50, steps taking momentum from -6 to -48 move the
                            // layers 48 units, and further steps that way do nothing until touchUp
                            // or a reversal clears momentum.
                            if (momentum > 0) {
                                momentum = 0;
                            }
                            else if (momentum >= -pageStep) {
                                // The background moves 0.4 times as far as hill and ghost,
                                // giving the parallax depth.
                                backgroundX += step * .4f;
                                hillX += step;
                                ghostX += step;
                            }
                        }
                        else if (step > 0f) {
                            if (momentum < 0) {
                                momentum = 0;
                            }
                            else if (momentum <= pageStep) {
                                backgroundX += step * .4f;
                                hillX += step;
                                ghostX += step;
                            }
                        }
                        
                        // Clamping keeps each layer inside the bounds set by initScrollRange, so
                        // long pans stop at the ends.
                        if (backgroundX >= backgroundMax) backgroundX = backgroundMax;
                        else if (backgroundX <= backgroundMin) backgroundX = backgroundMin;

                        if (hillX >= hillMax) hillX = hillMax;
                        else if (hillX <= hillMin) hillX = hillMin;

                        if (ghostX >= ghostMax) ghostX = ghostMax;
                        else if (ghostX <= ghostMin) ghostX = ghostMin;
                        
                        // Only targets are set here; slideToTarget in drawFrame moves the sprites
                        // toward them.
                        background.target.x = backgroundX;
                        hill.target.x = hillX;
                        ghost.target.x = ghostX;
                    }
                }
                else {
                    // Stored positions return to start so the next pan begins from there; targets
                    // are left unchanged.
                    backgroundX = background.start.x; 
                    hillX = hill.start.x; 
                    ghostX = ghost.start.x; 
                }
            }
            
            return false;
        }

        
        @Override
        public boolean zoom(float originalDistance, float currentDistance) {
            return false;
        }

        
        @Override
        public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
            return false;
        }


        /**
         * Needs background, hill and ghost to exist already. pageStep is the overhang split over
         * pages - 1 gaps, e.g. |800 - 1000| / 4 = 50. A pages value of 1 divides by zero and gives an
         * infinite float, so momentum never caps.
         */
        public void initScrollRange(int pages) {
            pageWidth = Screen.getScale();
            pageStep = Math.abs((Screen.getWidth() - pageWidth) / (pages - 1));
            // Pan positions restart at each layer's start, so every rebuild recentres the pan
            // state.
            backgroundX = background.start.x;
            hillX = hill.start.x;
            ghostX = ghost.start.x;
            
            // The background range is ±60, the same as 120 * (0.5 - xOffset) in onOffsetChanged.
            backgroundMax = backgroundX + 60;
            // Hill and ghost may move half of getScale - width either side of start, the same span
            // onOffsetChanged reaches at xOffset 0 and 1.
            hillMax = hillX + (Screen.getScale() - Screen.getWidth()) * .5f;
            ghostMax = ghost.start.x + (Screen.getScale() - Screen.getWidth()) * .5f;

            backgroundMin = background.start.x - 60;
            hillMin = hill.start.x - (Screen.getScale() - Screen.getWidth()) * .5f;
            ghostMin = ghost.start.x - (Screen.getScale() - Screen.getWidth()) * .5f;
        }
        
        @Override
        public void reset() {
        }

        
    }

    
    
    /**
     * Shared by onOffsetChanged, pan, onTouchReset and the preference handler to switch between
     * offset scrolling and pan scrolling.
     */
    public boolean throttleOpen = true;
    public int frameCounter = 0;
    
    
    @Override
    public void drawFrame() {
        // If initialize does not reach Running, for example when its package check fails, no frame
        // is drawn and Setup is retried on the next call.
        if (state == State.Setup) initialize();
        if (state != State.Running) return;

        // Leaves, bats and fireflies get this delta scaled by speed. Cloud, ghost, pumpkin and
        // lightning use it unscaled, so the speed setting does not change them.
        deltaTime = App.time.getDelta();

        App.gl.glClearColor(0f, 0f, 0f, 1f);
        App.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        // Sprites are drawn back to front: background first, then lightning, then the layers for
        // the current mode.
        renderer.begin();
        renderer.enableBlend();

        // Each sliding layer steps toward its target before being drawn, so offset or pan changes
        // show within the same frame.
        background.slideToTarget();
        background.drawSlide(renderer, loader.backgroundRegion);

        //Sky Lightning
        if (lightning) {
            // Bolt and flash read the same frameTimer without looping, so the two stay in step.
            skyLightning.advanceFrame(deltaTime);
            skyLightning.drawFrames(renderer, loader.lightningAnim.getKeyFrame(skyLightning.frameTimer, false), loader.flashAnim.getKeyFrame(skyLightning.frameTimer, false));
        }

        // Leaves are drawn before the hill, so they fall behind it; the cloud is drawn last, in
        // front.
        if (mode.equals("2") || mode.equals("5")) {
            for (int i = 0; i < leaves.length; i++) {
                if (rotation) { leaves[i].spin(deltaTime * speed); }
                leaves[i].update(deltaTime * speed);
                leaves[i].drawLeaf(renderer, loader.leafRegion);
            }      
            hill.slideToTarget();
            hill.drawSlide(renderer, loader.hillRegion);
    
            cloud.update(deltaTime);
            cloud.draw(renderer, loader.cloudRegion);
        }
        else if (mode.equals("3")) {
            for (int i = 0; i < bats.length; i++) {
                if (rotation) { bats[i].flap(deltaTime * speed); }
                bats[i].fly(deltaTime * speed);
                bats[i].drawButterfly(renderer);
            }
            // The batch colour is set back to opaque white so the hill is drawn untinted whatever
            // colour the batch held.
            renderer.setColor(1f, 1f, 1f, 1f);
            hill.slideToTarget();
            hill.drawSlide(renderer, loader.hillRegion);
        }
        else if (mode.equals("4")) {
            for (int i = 0; i < fireflies.length; i++) {
                if (rotation) { fireflies[i].spin(deltaTime * speed); }
                fireflies[i].update(deltaTime * speed);
                fireflies[i].draw(renderer);
            }
            renderer.setColor(1f, 1f, 1f, 1f);
            hill.slideToTarget();
            hill.drawSlide(renderer, loader.hillRegion);
            pumpkin.updateDrift(deltaTime);
            pumpkin.drawDrift(renderer, loader.pumpkinAnim.getKeyFrame(pumpkin.age, true));
        }
        else {
            for (int i = 0; i < leaves.length; i++) {
                if (rotation) { leaves[i].spin(deltaTime * speed); }
                leaves[i].update(deltaTime * speed);
                leaves[i].drawLeaf(renderer, loader.leafRegion);
            }
            // The ghost is drawn before the hill, so it sits behind it.
            ghost.updateBob(deltaTime);
            ghost.drawBob(renderer, loader.ghostAnim.getKeyFrame(ghost.age, true));
            hill.slideToTarget();
            hill.drawSlide(renderer, loader.hillRegion);

            cloud.update(deltaTime);
            cloud.draw(renderer, loader.cloudRegion);
        }

        renderer.end();

        try {
            // If the frame finished early, the thread sleeps for the rest of frameDelayMs, so at
            // 30 fps a 20 ms frame sleeps 13 ms. Any throwable, including an interrupted sleep, is
            // printed and the frame still ends.
            frameTime = (System.currentTimeMillis() - lastFrameTime);
            if (frameTime < frameDelayMs) {
                Thread.sleep(frameDelayMs - frameTime);
                lastFrameTime = System.currentTimeMillis();
            }
            else {
                lastFrameTime = System.currentTimeMillis();
            }
        } catch(Throwable t) { t.printStackTrace(); }
    }


    /**
     * Initializers
     */
    
    
    public void initialize() {
        // Textures reload only when configDirty is set, but filtering is reapplied on every
        // rebuild, so a smooth change needs no reload.
        if (configDirty) {
            configDirty = false;
            loader.loadItems(mode);
            loader.loadBackground(mode, prefs.getString("color", "4"));
        }
        
        loader.setFilter(prefs.getBoolean("smooth", true));                

        // Only when this check passes are the sprites built and state set to Running; otherwise
        // state stays Setup and initialize runs again on the next frame.
        if (service.getPackageName().hashCode() == -921340866) {
            createScene();
            state = State.Running;
        }
    }
    

    public final void createScene() {
        if (!"com.examplestudio.livewallpaper.halloweennight".equals(service.getPackageName())) { return; }

        // Every position below is in this fixed 800 by 480 space, and the camera's viewport is set
        // from it.
        Screen.setSize(800, 480);

        // The camera is created once and reused; each rebuild refreshes only its viewport and
        // centre.
        if (scene == null) {
            float viewportWidth = Screen.getWidth();
            float viewportHeight = Screen.getHeight();
            scene = new Camera(viewportWidth, viewportHeight);
        }
        scene.viewportWidth = Screen.getWidth();
        scene.viewportHeight = Screen.getHeight();
        scene.position.set(Screen.getWidth() / 2, Screen.getHeight() / 2, 0);
        scene.update();

        // The previous batch is disposed before the new one replaces it, so rebuilds do not keep
        // old batches alive.
        if (renderer != null) {
            renderer.dispose();
        }
        renderer = new SpriteBatch();
        renderer.setProjectionMatrix(scene.combined);

        world = new World();
        
        //Background
        float x = Screen.getWidth() / 2f - Screen.getScale() / 2f;
        // Background: a square of side getScale, centred horizontally and lowered 120 in landscape.
        float y = (Screen.landscape) ? -120 : 0;
        float w = Screen.getScale();
        float h = Screen.getScale();
        background = new SlideSprite(x, y, w, h);

        //Hill
        Point fit = Screen.fit(800, 508, Screen.getScale(), Screen.getScale());
        // The hill keeps an 800:508 aspect ratio fitted inside the scale box, centred like the
        // background.
        x = Screen.getWidth() / 2f - Screen.getScale() / 2f;
        y = (!Screen.landscape) ? 0 : -120;
        w = fit.x;
        h = fit.y;
        hill = new SlideSprite(x, y, w, h);

        //Ghost
        x = Screen.getWidth() / 2f - 140;
        // The ghost stands at 49 percent of the hill's fitted height, lowered by the same 120 as
        // the hill in landscape.
        y = (Screen.landscape) ? fit.y * .49f - 120 : fit.y * .49f;
        w = 332;
        h = 308;
        ghost = new BobSprite(x, y, w, h);

        //Sky Lightning
        x = 0;
        y = 0;
        w = Screen.getWidth();
        h = Screen.getHeight();
        skyLightning = new FlickerSprite(x, y, w, h);

        //Cloud
        x = 0;
        y = 0;
        w = 134;
        h = 108;
        cloud = new Cloud(x, y, w, h);
        // respawn moves the cloud off the left edge with a speed of 80 to 120 and a zero delay
        // timer, so the 0, 0 position above never shows.
        cloud.respawn();

        //Leaves
        Random rnd = new Random();
        leaves = new FallingLeaf[quantity];
        
        for (int i = 0; i < leaves.length; i ++) {
            // Leaf scale runs from 0.3 to 1.0. For example, scale 0.5 with size 1 gives a 45 by 20
            // leaf, truncated to whole units.
            float scale = (rnd.nextFloat() * .7f) + .3f;
            w = (int)(90 * scale * size);
            h = (int)(scale * 40 * size);
            x = rnd.nextFloat() * Screen.getWidth();
            y = rnd.nextFloat() * Screen.getHeight();
            leaves[i] = new FallingLeaf(x, y, w, h);
            leaves[i].reset();
        }

        //Butterflies
        bats = new Butterfly[quantity / 2];
        
        for (int i = 0; i < bats.length; i ++) {
            // Bat scale runs from 0.5 to 1.5, and one of three animations, each with its own base
            // size, is picked with equal chance.
            float scale = rnd.nextFloat() + .5f;
            Animation<TextureRegion> frame;
            int frameNum = rnd.nextInt(3);
            if (frameNum == 1) { w = 73; h = 110; frame = loader.batAnim2; }
            else if (frameNum == 2) { w = 95; h = 117; frame = loader.batAnim3; }
            else { w = 131; h = 145; frame = loader.batAnim1; }
            x = 0;
            y = 0;
            // Unlike the leaves, bat sizes are not truncated to whole units.
            w = w * scale * size;
            h = h * scale * size;
            bats[i] = new Butterfly(x, y, w, h);
            bats[i].respawn(frame);
        }

        //Pumpkin
        x = Screen.getWidth() / 2f - 154;
        y = (Screen.landscape) ? 20 : 70;
        w = 308;
        h = 272;
        pumpkin = new DriftSprite(x, y, w, h);

        //Fireflies
        fireflies = new Firefly[quantity / 2];
        
        for (int i = 0; i < fireflies.length; i ++) {
            // Fireflies are square, 40 to 120 before size is applied, and truncated to int when
            // constructed.
            w = (rnd.nextFloat() + .5f) * 80;
            h = w;
            w *= size;
            h *= size;
            x = rnd.nextFloat() * Screen.getWidth();
            y = rnd.nextFloat() * Screen.getHeight();
            fireflies[i] = new Firefly(x, y, (int)w, (int)h);
            // These values set only the first fall. Firefly.respawn later reuses the same speed
            // ranges but zeroes acceleration.
            fireflies[i].speed.set(new Random().nextFloat() * 10 - 5, -new Random().nextFloat() * 60 - 20);
            fireflies[i].acceleration.set(rnd.nextFloat(), rnd.nextFloat());            
            fireflies[i].rotation = 0;
            fireflies[i].spinSpeed = rnd.nextFloat() * 6 - 3;            
            // A random start 0 to 3 into the looping animation keeps the fireflies out of step
            // with one another.
            fireflies[i].frameIndex = rnd.nextFloat() * 3;            

            int frameNum = rnd.nextInt(3);
            Animation<TextureRegion> frame;
            if (frameNum == 1) { frame = loader.fireflyAnim2; }
            else if (frameNum == 2) { frame = loader.fireflyAnim3; }
            else { frame = loader.fireflyAnim1; }

            fireflies[i].texture = frame;
        }

        // Must run last, after background, hill and ghost exist, because the scroll range is built
        // from their start positions.
        touchController.initScrollRange(touchController.pageCount);
    }
    
}
