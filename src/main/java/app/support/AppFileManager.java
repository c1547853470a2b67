/*
 * Creates empty files in app cache subdirectories and turns files into URIs. getCacheFile tries
 * the first external cache directory when asked to, and falls back to the internal cache directory
 * when that attempt yields null. createCacheFile does the directory and file work and returns null
 * on any failure, which is what triggers the fallback. The Application given at construction
 * supplies every directory and the FileProvider context.
 */
package app.support;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class AppFileManager {
    private Application application;

    public AppFileManager(Application application) {
        this.application = application;
    }

    /**
     * The directory is made with mkdir, not mkdirs, so a missing parent gives null. Any existing
     * file is deleted first, so the caller gets a new empty file. An IOException is printed and
     * also yields null.
     */
    private String createCacheFile(String cacheDir, String requestedFile) {
        String cacheFile = null;

        File dir = new File(cacheDir);
        if (dir.exists() || dir.mkdir()) {
            File file = new File(cacheDir, requestedFile);
            if (file.exists()) file.delete();

            try {
                if (file.createNewFile()) {
                    cacheFile = file.getAbsolutePath();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return cacheFile;
    }

    // only support one level deep file hierarchy
    public String getCacheFile(String cacheDir, String requestedFile, boolean externalStorage) {
        String absolutePath = null;

        if (externalStorage) {
            // Index 0 of getExternalCacheDirs is the primary external cache location. cacheDir is
            // joined under it as one path segment.
            String externalPath = ContextCompat.getExternalCacheDirs(application)[0] + File.separator + cacheDir;
            absolutePath = createCacheFile(externalPath, requestedFile);
        }

        // fall back to internal storage
        if (absolutePath == null) {
            absolutePath = createCacheFile(application.getCacheDir() + File.separator + cacheDir, requestedFile);
        }

        return absolutePath;
    }

    public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean hasExternalFilesDirs() {
        File [] cacheDirs = ContextCompat.getExternalCacheDirs(application);
        // True when the platform reports at least one external cache location; the entries
        // themselves are not checked.
        return cacheDirs.length > 0;
    }

    public Uri getUri(File file, boolean contentProvider) {
        Uri uri;
        if (contentProvider) {
            // get URI via the FileProvider content provider
            uri = FileProvider.getUriForFile(application, "nz.co.sytevio.mobile.fileprovider", file);
        }
        else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
