/*
 * Stand-in for EasyImage (com.github.jkwiecien:EasyImage), which no registry here serves: one picked
 * item, its content Uri and the app-private copy of it.
 */
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {
    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
