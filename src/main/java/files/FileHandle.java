/*
 * Names an asset by path; nothing is opened until read or length, so a missing asset only fails
 * there.
 */
package files;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file among the app's assets.
 */
public class FileHandle {
    public final AssetManager assets;
    public final String path;

    public FileHandle(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public InputStream read() throws IOException {
        return assets.open(path);
    }

    public long length() {
        // openFd works only for assets stored uncompressed in the package; otherwise it throws,
        // which surfaces here as IllegalStateException.
        try (AssetFileDescriptor descriptor = assets.openFd(path)) {
            return descriptor.getLength();
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't open " + path, e);
        }
    }
}
