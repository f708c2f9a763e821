/*
 * Makes FileHandles for asset paths, all sharing the one AssetManager given at construction.
 */
package files;

import android.content.res.AssetManager;

public class Files {
    public final AssetManager assets;

    public Files(AssetManager assets) {
        this.assets = assets;
    }

    public FileHandle internal(String path) {
        return new FileHandle(assets, path);
    }
}
