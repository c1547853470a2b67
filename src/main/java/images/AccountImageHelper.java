package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

import app.settings.contactdetails.ContactDetailsView;

import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;

/**
 * Account and contact images (see AccountImageLoader): a stored picture where one exists, else a
 * placeholder resource.
 */
public interface AccountImageHelper {

    void loadAccountImage(BaseAccount account, ImageView iv);

    TransferMode getTransferMode(BaseAccount account);

    void loadContactImage(ContactDetailsView contact, int placeholderRes, ImageView iv);

    boolean hasAccountImage(BaseAccount account);

    Bitmap decodeAccountImage(BaseAccount account);

    String getAccountImagePath(BaseAccount account);

    void loadTransferImage(TransferMode input, ImageView iv);

    boolean deleteAccountImage(BaseAccount account);

    void invalidateAccountImage(Context context, BaseAccount account);

    /**
     * What a payment row shows for an account: its image file, or when that is null the
     * placeholder resource.
     */
    class TransferMode {
        public final File file;
        public final int imageRes;

        public TransferMode(File file, int imageRes) {
            this.file = file;
            this.imageRes = imageRes;
        }

        public TransferMode(int imageRes) {
            this(null, imageRes);
        }
    }
}
