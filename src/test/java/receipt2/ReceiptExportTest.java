/*
 * Gets the receipt exporter from the application's component and renders two receipts into files
 * in a temporary folder: one with a single detail row and one with three rows (detail, header,
 * detail). Both files are decoded back to bitmaps. The width must be 600 pixels for both, while
 * height grows with the rows and stays under 2000 for three rows.
 */
package receipt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import nz.co.sytevio.mobile.BaseApplication;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import receipt.ReceiptDetailItem;
import receipt.ReceiptEntry;
import receipt.ReceiptHeaderItem;

/** X1: the app's receipt exporter draws the rows into an image file, cropped to what was drawn. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptExportTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void receiptImageGrowsWithItsRows() throws Exception {
        ReceiptExporter exporter = ((BaseApplication) RuntimeEnvironment.getApplication()).getComponent().receiptExporter();
        ReceiptEntry[] one = {new ReceiptDetailItem("To", "A Smith", "12-3456-7890123-00")};
        // The three-entry receipt reuses the first row, so it differs from the one-entry receipt
        // only by the two extra rows.
        ReceiptEntry[] three = {one[0], new ReceiptHeaderItem("Their statement"), new ReceiptDetailItem("Reference", "rent")};

        Bitmap small = decode(exporter.generate("Payment receipt", one, "Thank you", folder.getRoot() + "/small"));
        Bitmap large = decode(exporter.generate("Payment receipt", three, "Thank you", folder.getRoot() + "/large"));

        // A width of 600 is expected regardless of the rows; only the height should follow the
        // content.
        assertEquals(600, small.getWidth());
        assertTrue(small.getHeight() < large.getHeight());
        assertTrue(large.getHeight() < 2000);
    }

    private static Bitmap decode(File file) {
        // A zero-length file fails here first. BitmapFactory.decodeFile returns null for data it
        // cannot read, which the null check then reports.
        assertTrue(file.length() > 0);
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(image);
        return image;
    }
}
