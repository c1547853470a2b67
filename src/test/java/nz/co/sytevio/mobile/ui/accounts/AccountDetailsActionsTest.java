/*
 * Robolectric tests for the details tab's share and image actions. The share test follows the
 * share menu item to a chooser intent and checks the text built from the bank's ShareName and
 * Number. It then finds the app's ClipboardActivity among the activities that resolve that share
 * intent and runs it to copy the number. The image test registers a fake gallery, writes a
 * one-colour PNG to the cache, and drives ImagePickerActivity through pick and crop. Meanwhile it
 * steps the home activity's pause, stop, restart and resume by hand, then checks the cropped
 * colour in the details list. The last test checks the size of the picker's saved state and that
 * the photo survives recreation.
 */
package nz.co.sytevio.mobile.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.find;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static start.Screens.run;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import com.google.gson.JsonObject;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.BottomSheetChooserDialogFragment;
import nz.co.sytevio.mobile.ui.ImagePickerActivity;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import start.LoggedIn;
import start.Screens;
import start.StubBankTestBase;
import stubbank.Bank;

/** The details tab's actions on an account: C7 share or copy its details, C6 change its image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountDetailsActionsTest extends StubBankTestBase {

    /**
     * Opens the first account's Details tab (tab index 2), taps share, and inspects the next
     * activity started on the application.
     */
    @Test
    public void shareHandsTheAccountToTheChooserWhoseCopyTargetCopiesItsNumber() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        AccountScreens.tab(AccountScreens.open(home, 0), 2);
        shadowOf(home).clickMenuItem(R.id.share_action);
        run(500);

        // The share action starts a chooser, which wraps the actual share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // findFirst takes the bank's first account for the customer, the one the test expects at
        // list position 0.
        JsonObject everyday = server.bank.accounts(server.bank.customer("Id", LoggedIn.CUSTOMER)).findFirst().orElseThrow();
        // The expected text is the share name, a newline, then "Account number: " followed by the
        // number.
        assertEquals(Bank.str(everyday, "ShareName") + "\nAccount number: " + Bank.str(everyday, "Number"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The app's own copy target is among the chooser's choices; picking it copies the account number.
        ResolveInfo copy = home.getPackageManager().queryIntentActivities(share, 0).stream()
                .filter(r -> ClipboardActivity.class.getName().equals(r.activityInfo.name)).findFirst().orElseThrow();
        // Starts ClipboardActivity directly, with a copy of the share intent aimed at its class,
        // as picking it in the chooser would. setup takes it through create, start and resume.
        Robolectric.buildActivity(ClipboardActivity.class,
                new Intent(share).setClassName(home, copy.activityInfo.name)).setup();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds only the account number, not the whole share text.
        assertEquals(Bank.str(everyday, "Number"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast(home.getString(R.string.kb_copied_clipboard_success_message)));
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, which the colour check at the end
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImagePickedFromTheGalleryAndCroppedShowsForTheAccount() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        // Android creates the manifest's content providers as the app starts; Robolectric on first use (Picasso's gives it the context).
        home.getContentResolver().getType(Uri.parse("content://" + home.getPackageName() + ".com.squareup.picasso"));
        // The phone's gallery app, which answers with a photo.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.PickActivity";
        // The non-localised label "Gallery" is the title the chooser sheet is checked for below.
        gallery.activityInfo.nonLocalizedLabel = "Gallery";
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        gallery.activityInfo.applicationInfo.packageName = "org.example.gallery";
        // Registers the gallery as a resolver for a pick intent of any image type.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        File photo = new File(home.getCacheDir(), "photo.png");
        // 1000 by 640 pixels filled with one colour, so any pixel of the crop, including the
        // centre checked at the end, should have that colour.
        Bitmap picture = Bitmap.createBitmap(1000, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument has no effect and the colour survives the
            // round trip exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AccountFragment account = AccountScreens.open(home, 0);
        AccountScreens.tab(account, 2);
        RecyclerView details = find(account.getChildFragmentManager(), AccountDetailsFragment.class)
                .requireView().findViewById(R.id.accountDetailsRecyclerView);
        details.findViewHolderForAdapterPosition(0).itemView.performClick(); // the image row
        run(1000);
        // The chooser sheet is added to the account fragment's child manager, not to the
        // activity's.
        DialogFragment sheet = find(account.getChildFragmentManager(), BottomSheetChooserDialogFragment.class);
        RecyclerView apps = sheet.requireView().findViewById(R.id.recyclerView);
        assertEquals(List.of("Gallery"), Screens.rowTexts(apps, R.id.title));
        // Picking the gallery row starts ImagePickerActivity, which then launches the pick intent
        // itself.
        apps.getChildAt(0).performClick();
        run(500);

        Intent pickerIntent = Screens.started(ImagePickerActivity.class);
        // The picker covers the accounts screen (its lifecycle as Android runs it).
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        // Activity's hidden lifecycle methods are called by reflection, so the parameter types
        // passed must match their signatures exactly.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performStop", from(boolean.class, false), from(String.class, "picker"));
        // The picker is built from the intent home actually sent, so it carries that request's
        // extras.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        // The picker's own start-for-result is the ACTION_PICK sent to the gallery.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers as the gallery would, with a file URI pointing at the PNG written above.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        run(2000);
        // Done ends the crop; the picker's result code must then be RESULT_OK.
        shadowOf(picker).clickMenuItem(R.id.action_done);
        run(2000);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the result to home against the original request intent, with no data intent
        // attached.
        shadowOf(home).receiveResult(pickerIntent, Activity.RESULT_OK, null);
        // Restart and then resume, after the result is queued, mirror Android returning to the
        // activity the picker covered.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performRestart", from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume", from(boolean.class, false), from(String.class, "picker"));
        run(2000);

        // The details show the cropped photo in place of the account's placeholder.
        details.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Gives the list an explicit size and position so its rows are bound and the image view
        // can be loaded.
        details.layout(0, 0, 1080, 4000);
        run(2000);
        ImageView shown = details.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kb_account_image_view);
        Bitmap image = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The centre pixel must equal the fill colour, which rules out the account's placeholder
        // still being shown.
        assertEquals(Color.rgb(0, 120, 200), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    /** A photo in the picker: stopping it hands Android a state within the binder limit, and turning it keeps the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoInThePickerSurvivesStopAndTurn() throws Exception {
        AuthenticatedActivity home = LoggedIn.open(server);
        run(2000);
        File photo = new File(home.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(1000, 640, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Builds the picker directly through the companion createIntent, with a pick intent and a
        // target path in the cache, skipping the account screens.
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class,
                ImagePickerActivity.Companion.createIntent(home, new Intent(Intent.ACTION_PICK).setType("image/*"),
                        new File(home.getCacheDir(), "account.png").getPath())).setup();
        ImagePickerActivity picker = controller.get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Waits until the crop layout's first child holds a drawable, meaning the photo has
        // loaded.
        Screens.until(() -> cropImage(controller.get()).getDrawable() != null);

        Bundle state = new Bundle();
        ReflectionHelpers.callInstanceMethod(state, "setAllowFds", from(boolean.class, false)); // as Android keeps it
        // Pauses and stops before saving state, in the order Android uses, and writes into the
        // prepared bundle.
        controller.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // Parcelling the bundle measures what would cross the binder. The limit checked is 1024 *
        // 1024 bytes, and the failure message reports the actual size.
        state.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() + " bytes", parcel.dataSize() < 1024 * 1024);
        parcel.recycle();
        // Recreate rebuilds the activity from saved state, as a rotation would. The new instance
        // must still show a 1000-pixel-wide bitmap, the full width of the photo.
        controller.restart().resume().recreate();
        assertEquals(1000, ((BitmapDrawable) cropImage(controller.get()).getDrawable()).getBitmap().getWidth());
    }

    /**
     * Returns the first child of the crop layout cast to ImageView; the cast throws
     * ClassCastException if that child is another kind of view.
     */
    private static ImageView cropImage(Activity picker) {
        return (ImageView) ((ViewGroup) picker.findViewById(R.id.image_crop_layout)).getChildAt(0);
    }
}
