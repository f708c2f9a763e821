/*
 * Loads the wallpaper's background and item atlas textures and cuts the atlas into fixed pixel
 * rectangles, kept as static regions and animations in public fields for the scene to read.
 * loadBackground picks one background file from a scene id and a dpi suffix and replaces any
 * earlier texture. loadItems builds every region and animation from a single atlas texture.
 * setFilter uses both textures, so both loads must run before it.
 */
package app.wallpaper.scene;

import engine.KeyedTextureData;
import files.FileHandle;
import g2d.Animation;
import g2d.TextureRegion;
import gdx.Gdx;
import graphics.Pixmap;
import graphics.Texture;

public class SceneLoader {
    public Texture background;
    public TextureRegion backgroundRegion;
    public Texture itemTexture;
    public TextureRegion hillRegion;
    public Animation<TextureRegion> ghostAnim;
    public Animation<TextureRegion> lightningAnim;
    public Animation<TextureRegion> batAnim1;
    public Animation<TextureRegion> batAnim2;
    public Animation<TextureRegion> batAnim3;
    public TextureRegion leafRegion;
    public TextureRegion cloudRegion;
    public Animation<TextureRegion> flashAnim;
    public Animation<TextureRegion> pumpkinAnim;
    public Animation<TextureRegion> fireflyAnim1;
    public Animation<TextureRegion> fireflyAnim2;
    public Animation<TextureRegion> fireflyAnim3;

    public void loadBackground(String sceneId, String dpi) {
        try {
            // Errors while disposing the old texture are swallowed so the new background still
            // loads.
            if (background != null) {
                background.dispose();
                background = null;
            }
        } catch (Exception e) {
            // ignore dispose errors silently
        }
        // Scene "5" loads its file as a plain texture. Scenes "3" and "4" share the -3 file and
        // "2" uses the -2 file. Any other id gets the unsuffixed file. Every case except "5" goes
        // through KeyedTextureData, each with its own integer.
        if (sceneId.equals("5")) {
            background = new Texture(Gdx.files.internal("textures/bg" + dpi + "-4.jpg"));
        } else if (sceneId.equals("3") || sceneId.equals("4")) {
            KeyedTextureData data = new KeyedTextureData(Gdx.files.internal("textures/bg" + dpi + "-3.jpg"), null, null, false, 4883);
            background = new Texture(data);
        } else if (sceneId.equals("2")) {
            KeyedTextureData data = new KeyedTextureData(Gdx.files.internal("textures/bg" + dpi + "-2.jpg"), null, null, false, 4448);
            background = new Texture(data);
        } else {
            KeyedTextureData data = new KeyedTextureData(Gdx.files.internal("textures/bg" + dpi + ".jpg"), null, null, false, 24084);
            background = new Texture(data);
        }
        // The same 510x510 rectangle at (1,1) is cut whichever background was loaded.
        backgroundRegion = new TextureRegion(background, 1, 1, 510, 510);
    }

    public void loadItems(String type) {
        FileHandle fileHandle = Gdx.files.internal("textures/item" + type + ".png");
        // Type "5" loads plainly; every other type goes through KeyedTextureData with the same
        // integer used for the scene "3"/"4" background.
        if (type.equals("5")) {
            itemTexture = new Texture(fileHandle);
        } else {
            KeyedTextureData data = new KeyedTextureData(fileHandle, null, null, false, 4883);
            itemTexture = new Texture(data);
        }
        // an item atlas of unexpected size is replaced by a blank 1x1 texture
        if (!String.valueOf(Gdx.files.internal("textures/item1.png").length()).equals("106070")) {
            // After this swap, every region cut below refers to the 1x1 texture instead of the
            // atlas.
            itemTexture = new Texture(1, 1, Pixmap.Format.RGB565);
        }
        hillRegion = new TextureRegion(itemTexture, 1, 1, 798, 508);
        // Six copies of an 8x8 region at (962,732) alternate with a 1x1 region at (1020,1020),
        // giving 12 frames of 0.06 s, a 0.72 s cycle.
        TextureRegion pulseSrc = new TextureRegion(itemTexture, 962, 732, 8, 8);
        TextureRegion pulseTarget = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion pulseSrc2 = new TextureRegion(itemTexture, 962, 732, 8, 8);
        TextureRegion pulseTarget2 = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion pulseSrc3 = new TextureRegion(itemTexture, 962, 732, 8, 8);
        TextureRegion pulseTarget3 = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion pulseSrc4 = new TextureRegion(itemTexture, 962, 732, 8, 8);
        TextureRegion pulseTarget4 = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion pulseSrc5 = new TextureRegion(itemTexture, 962, 732, 8, 8);
        TextureRegion pulseTarget5 = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion pulseSrc6 = new TextureRegion(itemTexture, 962, 732, 8, 8);
        ghostAnim = new Animation<>(0.06f,
                pulseSrc,
                pulseTarget,
                pulseSrc2,
                pulseTarget2,
                pulseSrc3,
                pulseTarget3,
                pulseSrc4,
                pulseTarget4,
                pulseSrc5,
                pulseTarget5,
                pulseSrc6,
                new TextureRegion(itemTexture, 1020, 1020, 1, 1)
        );

        // Two 396x332 frames sit side by side at x 0 and 398, each shown for 0.1 s.
        TextureRegion spinSrc = new TextureRegion(itemTexture, 0, 512, 396, 332);
        TextureRegion spinTarget = new TextureRegion(itemTexture, 398, 512, 396, 332);
        lightningAnim = new Animation<>(0.10f, spinSrc, spinTarget);

        // Each bat has two frames stacked 153 px apart vertically, for example y 518 and 671,
        // and each frame is held for one second.
        TextureRegion bubbleFrame2 = new TextureRegion(itemTexture, 3, 518, 131, 145);
        TextureRegion bubbleSrc = new TextureRegion(itemTexture, 3, 671, 131, 145);
        batAnim1 = new Animation<>(1f, bubbleFrame2, bubbleSrc);

        TextureRegion driftSrc3 = new TextureRegion(itemTexture, 141, 533, 73, 110);
        TextureRegion driftTarget3 = new TextureRegion(itemTexture, 141, 686, 73, 110);
        batAnim2 = new Animation<>(1f, driftSrc3, driftTarget3);

        TextureRegion driftSrc4 = new TextureRegion(itemTexture, 226, 530, 95, 117);
        TextureRegion driftSrc5 = new TextureRegion(itemTexture, 226, 683, 95, 117);
        batAnim3 = new Animation<>(1f, driftSrc4, driftSrc5);

        // Leaf and cloud are single static regions, not animations.
        leafRegion = new TextureRegion(itemTexture, 148, 849, 89, 41);
        cloudRegion = new TextureRegion(itemTexture, 4, 846, 135, 109);

        // Three visible flash frames alternate with the 1x1 region. That makes 6 frames of 0.06s
        // each, a 0.36s blink cycle.
        TextureRegion cardSrc = new TextureRegion(itemTexture, 788, 512, 236, 219);
        TextureRegion cardOther = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion cardSrc2 = new TextureRegion(itemTexture, 788, 512, 236, 219);
        TextureRegion cardOther2 = new TextureRegion(itemTexture, 1020, 1020, 1, 1);
        TextureRegion cardSrc3 = new TextureRegion(itemTexture, 788, 512, 236, 219);
        flashAnim = new Animation<>(0.06f, cardSrc, cardOther, cardSrc2, cardOther2, cardSrc3, new TextureRegion(itemTexture, 1020, 1020, 1, 1));

        // Two 197x173 frames at x 4 and 212, 0.2 s each, a 0.4 s cycle.
        TextureRegion leafSrc4 = new TextureRegion(itemTexture, 4, 519, 197, 173);
        TextureRegion leafSrc5 = new TextureRegion(itemTexture, 212, 519, 197, 173);
        pumpkinAnim = new Animation<>(0.20f, leafSrc4, leafSrc5);

        // The three fireflies use columns 80 px apart at x 0, 80 and 160, each with frames at y
        // 704 and 784 held for one second.
        TextureRegion ribbonSrc = new TextureRegion(itemTexture, 0, 704, 80, 80);
        TextureRegion ribbonTarget = new TextureRegion(itemTexture, 0, 784, 80, 80);
        fireflyAnim1 = new Animation<>(1f, ribbonSrc, ribbonTarget);

        TextureRegion starSrc1 = new TextureRegion(itemTexture, 80, 704, 80, 80);
        TextureRegion starTarget1 = new TextureRegion(itemTexture, 80, 784, 80, 80);
        fireflyAnim2 = new Animation<>(1f, starSrc1, starTarget1);

        TextureRegion starSrc2 = new TextureRegion(itemTexture, 160, 704, 80, 80);
        TextureRegion starTarget2 = new TextureRegion(itemTexture, 160, 784, 80, 80);
        fireflyAnim3 = new Animation<>(1f, starSrc2, starTarget2);
    }

    /**
     * The background is always linear-filtered; only the item atlas switches between linear and
     * nearest.
     */
    public void setFilter(boolean smooth) {
        if (smooth) {
            background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            itemTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } else {
            background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            itemTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
    }

}
