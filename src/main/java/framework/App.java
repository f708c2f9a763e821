package framework;

import javax.microedition.khronos.opengles.GL10;

public class App {
    public static final Input input = new Input();
    public static final Time time = new Time();
    /** The GL10 of the current surface, set by the engine's renderer. */
    public static GL10 gl;
}
