/*
 * Persists the device uuid in a private INSTALLATION file and caches it in a static field shared
 * by all instances. Once a value is cached, the file is not read again in that process. Reads go
 * through loadUuid, which also records for each instance whether a lookup has happened;
 * getStoredUuid depends on that record. Guest mode prefixes returned values with "GUEST-".
 */
package app.device;

import android.content.Context;

import app.support.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstallationUuidStore implements UuidStore {

    private static final Logger logger = LoggerFactory.getLogger(InstallationUuidStore.class);
    /**
     * Static, so a value loaded or saved by one instance is seen by all.
     */
    private static String cachedUuid;
    private final Context context;

    /**
     * 0 until this instance has loaded or saved, then 1 for a cached value AppUtils.isBlank
     * rejects and 2 otherwise.
     */
    private int state;
    private Boolean guest = false;

    public InstallationUuidStore(Context context) {
        this.context = context;
        state = 0;
    }

    private synchronized String loadUuid() throws IOException {
        // The file is read only while the cache is null. A missing file leaves the cache null, so
        // the next call reads the file again. The state is this instance's, so it is set either way.
        if (cachedUuid == null) {
            cachedUuid = readUuidFile();
        }
        updateState();

        return cachedUuid;
    }

    private String readUuidFile() throws IOException {
        File installation = new File(context.getFilesDir(), "INSTALLATION");
        String loadedUuid = null;
        if (installation.exists()) {
            RandomAccessFile f = new RandomAccessFile(installation, "r");
            byte[] bytes;
            try {
                bytes = new byte[(int) f.length()];
                f.readFully(bytes);
            } finally {
                f.close();
            }
            // Decoded with the platform default charset, matching the getBytes call in
            // writeUuidFile.
            loadedUuid = new String(bytes);
        }

        return loadedUuid;
    }

    private void writeUuidFile(String uuid) throws IOException {
        // MODE_PRIVATE replaces any existing file in the same files directory that readUuidFile
        // reads.
        FileOutputStream out = context.openFileOutput("INSTALLATION",
                Context.MODE_PRIVATE);
        try {
            out.write(uuid.getBytes());
        } finally {
            out.close();
        }
    }

    @Override
    public String getUuid() {
        String value = null;
        try {
            value = loadUuid();
        } catch (Exception exception) {
            logger.warn("Unable to retrieve uuid.", exception);
        }
        return guest ? "GUEST-" + value : value;
    }

    @Override
    public String getStoredUuid() {
        // Until this instance has loaded or saved, it refuses, even if another instance has
        // already filled the shared cache.
        if (state == 0) {
            throw new RuntimeException("Unable to retrieve existing UUID. " +
                    "Use 'findUuid' if UUID might not have been requested since app started.");
        }
        return guest ? "GUEST-" + cachedUuid : cachedUuid;
    }

    public boolean saveUuid(String uuid) {
        boolean success = false;
        try {
            writeUuidFile(uuid);
            success = true;
            // The cache changes only after the write succeeds, so a failed save keeps the previous
            // value in memory.
            cachedUuid = uuid;
            updateState();
        } catch (IOException exception) {
            logger.warn("Unable to write uuid.", exception);
        }

        return success;
    }

    @Override
    public void requestUuid(UuidCallback callback) {
        try {
            String value = loadUuid();
            // Only null counts as missing; a blank string read from the file still goes to onUuid.
            if (value != null) {
                callback.onUuid(guest ? "GUEST-" + value : value);
            } else {
                callback.onMissingUuid();
            }
        } catch (Exception exception) {
            logger.warn("Unable to retrieve uuid.", exception);
            callback.onError();
        }
    }

    private void updateState() {
        state = AppUtils.isBlank(cachedUuid) ? 2 : 1;
    }

    public void setGuest(Boolean guest) {
        this.guest = guest;
    }

    public boolean isGuest() {
        return guest;
    }
}
