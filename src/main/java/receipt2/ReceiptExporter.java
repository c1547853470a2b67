/*
 * The contract for producing a receipt file, plus the share type used for that file.
 */
package receipt2;

import java.io.File;
import java.io.IOException;

import receipt.ReceiptEntry;

public interface ReceiptExporter {
    String getType();
    File generate(String title, ReceiptEntry[] items, String message, String filename) throws IOException, OutOfMemoryError;
}
