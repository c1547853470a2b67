/*
 * Shows, decodes, locates and deletes per-account images kept as files in the app's private
 * account_images directory, one file per account identifier. Each display path first resolves a
 * placeholder drawable through AccountImageMapper, then checks whether the account may have an
 * image and whether its file exists; only then is the file loaded through Picasso with rounded
 * corners, otherwise the placeholder is shown. TransferMode carries a resolved file and
 * placeholder from getTransferMode to loadTransferImage, so the image can be shown later without
 * resolving it again.
 */
package app.session;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import app.settings.contactdetails.ContactDetailsView;
import app.support.AppUtils;
import transformations.RoundedCornersTransformation;

import com.squareup.picasso.Picasso;

import java.io.File;

import images.AccountImageHelper;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;

import resources.mapping.AccountImageMapper;

public class AccountImageLoader implements AccountImageHelper {

    private final Context context;

    /**
     * Corner size for RoundedCornersTransformation, in pixels, read once in the constructor.
     */
    private final int imageMarginPx;

    private final AccountImageMapper placeholderResolver;

    public AccountImageLoader(Context context, AccountImageMapper placeholderResolver) {
        this.context = context;
        this.placeholderResolver = placeholderResolver;
        Resources res = context.getResources();
        // getDimension returns a float and the cast truncates it, e.g. 4.5 becomes 4.
        imageMarginPx = (int) res.getDimension(R.dimen.default_margin_half_half);
    }

    /**
     * Builds the path only, and the file may not exist; getDir creates the directory if it is
     * missing.
     */
    private File accountImageFile(String key) {
        File file = context.getDir("account_images", Context.MODE_PRIVATE);
        return new File(file, key);
    }

    /**
     * A null or missing file goes straight to the placeholder; an existing file that Picasso fails
     * to load falls back to the same placeholder through error().
     */
    private void showImage(int placeholderRes, File input, ImageView iv) {
        if (input != null && input.exists()) {
            Picasso.get().load(input)
                    .transform(new RoundedCornersTransformation(imageMarginPx))
                    .error(placeholderRes)
                    .into(iv);

        } else {
            iv.setImageResource(placeholderRes);
        }
    }

    @Override
    public void loadAccountImage(BaseAccount account, ImageView iv) {
        int res = placeholderResolver.getAccountIconRes(account);
        boolean hasImage = hasAccountImage(account);
        // No file is passed when hasAccountImage is false, so a nominated account shows its
        // placeholder even if a file named after its identifier exists.
        File input = (hasImage) ? accountImageFile(account.identifier) : null;
        showImage(res, input, iv);
    }

    @Override
    public TransferMode getTransferMode(BaseAccount account) {
        int res = placeholderResolver.getAccountIconRes(account);
        boolean hasImage = hasAccountImage(account);
        File input = (hasImage) ? accountImageFile(account.identifier) : null;
        return new TransferMode(input, res);
    }

    @Override
    public void loadContactImage(ContactDetailsView contact, int placeholderRes, ImageView iv) {
        boolean hasImage = hasCachedImage(contact.getIdentifier(), contact.isNominatedAccount());
        File input = (hasImage) ? accountImageFile(contact.getIdentifier()) : null;
        showImage(placeholderRes, input, iv);
    }

    @Override
    public boolean hasAccountImage(BaseAccount account) {
        // False for nominated accounts and for blank identifiers, which also keeps a blank key
        // from being turned into a file path.
        return !account.isNominatedAccount
                && AppUtils.isNotBlank(account.identifier)
                && accountImageFile(account.identifier).exists();
    }

    @Override
    public Bitmap decodeAccountImage(BaseAccount account) {
        boolean hasImage = hasAccountImage(account);
        // Falls back to decoding the mapped placeholder resource when no image file applies.
        return (hasImage)
                ? BitmapFactory.decodeFile(accountImageFile(account.identifier).getAbsolutePath())
                : BitmapFactory.decodeResource(context.getResources(), placeholderResolver.getAccountIconRes(account));
    }

    public boolean hasCachedImage(String email, boolean isVerified) {
        // Same rule as hasAccountImage, but taken from a raw identifier and flag; loadContactImage
        // passes the contact identifier and its nominated flag here.
        return !isVerified && AppUtils.isNotBlank(email) && accountImageFile(email).exists();
    }

    @Override
    public String getAccountImagePath(BaseAccount account) {
        // Returns the path whether or not the file exists.
        File file = accountImageFile(account.identifier);
        return file.getAbsolutePath();
    }

    @Override
    public void loadTransferImage(TransferMode input, ImageView iv) {
        showImage(input.imageRes, input.file, iv);
    }

    @Override
    public boolean deleteAccountImage(BaseAccount account) {
        File file = accountImageFile(account.identifier);
        // File.delete returns false when there is no file to delete.
        return file.delete();
    }

    @Override
    public void invalidateAccountImage(Context context, BaseAccount account) {
        File file = accountImageFile(account.identifier);
        // Drops Picasso's cached copy for this file URI, so the next load reads the file again.
        Picasso.get().invalidate(Uri.fromFile(file));
    }
}
