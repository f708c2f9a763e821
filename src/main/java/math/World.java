package math;

/**
 * The scene's world. HalloweenWallpaper only creates it; nothing in the scene is simulated in it.
 */
public class World {
}
