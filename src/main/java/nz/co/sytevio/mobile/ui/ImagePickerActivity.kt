/*
 * Lets the user pick or photograph an image, shows it for cropping, and saves the crop as a PNG to
 * a path given by the caller. onCreate launches the picker Intent it was given; for a camera
 * capture, it first points the output at a temp cache file. onActivityResult hands the result to a
 * background task, which decodes a downsampled and rotated Bitmap and shows it in the crop layout.
 * The Done item runs SaveImageTask, which scales the crop and writes it to imagePath. The activity
 * finishes with RESULT_OK, or with 10 when loading or saving fails.
 */
package nz.co.sytevio.mobile.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.base2.ToolbarActivity
import app.support.AppFileManager
import app.support.AppUtils
import com.google.android.material.progressindicator.CircularProgressIndicator
import images.AccountImageHelper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlin.math.min
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.widgets.CropImageLayout
import org.slf4j.LoggerFactory

class ImagePickerActivity : ToolbarActivity() {
    companion object {
        private val logger = LoggerFactory.getLogger(ImagePickerActivity::class.java)
        /**
         * createIntent fills both extras: intentKey carries the picker Intent to launch, and
         * imagePathKey carries the file path the result is written to.
         */
        val imagePathKey: String = AppUtils.makeExtraName(ImagePickerActivity::class.java, "extra-image-path")
        val intentKey: String = AppUtils.makeExtraName(ImagePickerActivity::class.java, "extra-intent")
        /**
         * Bundle key under which onSaveInstanceState keeps the temp camera file path, so a
         * recreated activity can still decode the photo.
         */
        private val extraTempImagePath: String = AppUtils.makeExtraName(ImagePickerActivity::class.java, "extra-temp-image-path")

        fun createIntent(context: Context?, pickerIntent: Intent, imagePath: String) = Intent(context, ImagePickerActivity::class.java).apply {
            putExtra(intentKey, pickerIntent)
            putExtra(imagePathKey, imagePath)
        }
    }

    @Inject
    lateinit var imageRepository: AccountImageHelper

    @Inject
    lateinit var fileUtils: AppFileManager

    private var imagePath: String? = null
    /**
     * Temp file the camera writes into. It is set for ACTION_IMAGE_CAPTURE or restored from saved
     * state, and CameraImageTask deletes it after decoding.
     */
    private var imageFile: File? = null
    private var doneMenuItem: MenuItem? = null

    /**
     * Target height used with cropWidth to choose the decode sample size; for example, a cropWidth
     * of 1000 gives 640.
     */
    private val cropHeight
        get() = (cropWidth * 0.64f).toInt()

    /**
     * Screen width, capped at raw_crop_img_width.
     */
    private val cropWidth
        get() = min(resources.displayMetrics.widthPixels, resources.getDimensionPixelSize(R.dimen.raw_crop_img_width))

    override fun getLayoutResId() = R.layout.activity_image_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent.injectImagePicker(this)

        imagePath = intent.getStringExtra(imagePathKey)

        // The picker is launched only on a first start; after recreation, the earlier picker
        // result still arrives in onActivityResult.
        if (null == savedInstanceState) {
            supportActionBar?.setHomeButtonEnabled(true)
            val pickerIntent: Intent? = intent.getParcelableExtra(intentKey)

            // Any other action is launched as a gallery pick with request code 100, and
            // GalleryImageTask decodes its result.
            if (MediaStore.ACTION_IMAGE_CAPTURE == pickerIntent?.action) {
                // Handle camera photo
                imageFile = createTempImageFile()

                // The camera app writes the full photo to this Uri and needs the grant flags to do
                // so; request code 110 routes the result to CameraImageTask.
                pickerIntent?.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(imageFile))
                pickerIntent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(pickerIntent, 110)
            } else {
                // Handle image from gallery
                startActivityForResult(pickerIntent!!, 100)
            }
        } else {
            // Restores the camera temp file; this is null when the picker was not the camera.
            val cachePath = savedInstanceState.getString(extraTempImagePath)

            if (null != cachePath) {
                imageFile = File(cachePath)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(extraTempImagePath, imageFile?.absolutePath)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_picker, menu)

        // Kept so SaveImageTask can hide Done while saving.
        doneMenuItem = menu.findItem(R.id.action_done)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false

        when (item.itemId) {
            R.id.action_done -> {
                // Takes the current crop on the main thread and hands it to SaveImageTask, which
                // scales and writes it on a pool thread.
                SaveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, findViewById<CropImageLayout>(R.id.image_crop_layout).croppedBitmap)
                consumed = true
            }
        }

        if (!consumed)
            consumed = super.onOptionsItemSelected(item)

        return consumed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, such as a cancelled picker, closes the activity without calling
        // setResult here, so the caller gets the default RESULT_CANCELED.
        if (Activity.RESULT_OK == resultCode)
            when (requestCode) {
                100 -> GalleryImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data)
                110 -> CameraImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data)
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        else
            finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * The current time in milliseconds makes the cache file name unique; the method returns null
     * if fileUtils gives no path.
     */
    private fun createTempImageFile(): File? {
        val tempFileName = "temp_img_${System.currentTimeMillis()}"

        return fileUtils.getCacheFile("camera", tempFileName, false)?.let {
            File(it)
        }
    }

    private fun getUriForFile(imageFile: File?): Uri {
        return fileUtils.getUri(imageFile, true)
    }

    /**
     * Reads the MediaStore rotation in degrees for a gallery Uri. It returns 0 when the query
     * gives no row, and the finally block closes the cursor on every path.
     */
    fun getImageOrientation(uri: Uri): Int {
        val columns = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)
        val cursor = contentResolver.query(uri, columns, null, null, null)
        val orientation = try {
            if (null != cursor && cursor.moveToFirst()) {
                val orientationColumnIndex = cursor.getColumnIndex(columns[0])
                cursor.getInt(orientationColumnIndex)
            } else {
                0
            }
        } finally {
            cursor?.close()
        }

        return orientation
    }

    /**
     * A null bitmap means decoding failed or found nothing, so the activity ends with result 10
     * instead of showing an empty crop view.
     */
    private fun showBitmap(previewBitmap: Bitmap?) {
        with(previewBitmap) {
            if (null != this) {
                findViewById<CropImageLayout>(R.id.image_crop_layout).setImageBitmap(this)
            } else {
                // 10 is the result code for an image that could not be loaded or saved
                finishWithResult(10)
            }
        }
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)

        finish()
    }

    /**
     * Decodes a gallery pick in two passes: first the bounds, to choose inSampleSize, then the
     * pixels, rotated by the MediaStore orientation. Any exception yields null, which showBitmap
     * turns into result 10.
     */
    private inner class GalleryImageTask : AsyncTask<Intent?, Void, Bitmap?>() {
        override fun doInBackground(vararg params: Intent?): Bitmap? {
            return try {
                var decodedBitmap: Bitmap? = null

                with(params[0]?.data) {
                    if (null != this) {
                        contentResolver.openAssetFileDescriptor(this, "r")?.run {
                            val options = BitmapFactory.Options()

                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)

                            // Uses integer division; for example, a 4000x3000 image against a
                            // 1000x640 crop gives min(4, 4) = 4. A value of 0 or 1 means no
                            // downsampling, and BitmapFactory rounds other values down to a power
                            // of two.
                            options.inSampleSize = min(options.outWidth / cropWidth, options.outHeight / cropHeight)
                            options.inJustDecodeBounds = false

                            val bitmap = BitmapFactory.decodeStream(BufferedInputStream(createInputStream()), null, options)
                            val orientation = getImageOrientation(this@with)
                            val matrix = Matrix()

                            if (0 != orientation) {
                                matrix.setRotate(orientation.toFloat())
                            }

                            // With inJustDecodeBounds false, outWidth and outHeight now hold the
                            // sampled size, so the whole bitmap is copied; the filter flag smooths
                            // the rotated pixels.
                            decodedBitmap = bitmap?.let { Bitmap.createBitmap(it, 0, 0, options.outWidth, options.outHeight, matrix, true) }
                        }
                    }
                }
                decodedBitmap
            } catch (e: Exception) {
                logger.error("compress-image-error", e)
                null
            }
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            showBitmap(bitmap)
        }
    }

    /**
     * Decodes the camera photo from imageFile with the same two-pass sampling, but takes the
     * rotation from the EXIF orientation tag.
     */
    private inner class CameraImageTask : AsyncTask<Intent?, Void, Bitmap?>() {
        override fun doInBackground(vararg params: Intent?): Bitmap? {
            return try {
                var decodedBitmap: Bitmap? = null

                imageFile?.let { file ->
                    with(BitmapFactory.Options()) {
                        inJustDecodeBounds = true
                        BitmapFactory.decodeFile(file.absolutePath, this)

                        inSampleSize = min(outWidth / cropWidth, outHeight / cropHeight)
                        inJustDecodeBounds = false

                        val bitmap = BitmapFactory.decodeFile(file.absolutePath, this)

                        val photoOrientation = with(ExifInterface(file.absolutePath)) {
                            getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        }

                        val matrix = Matrix()

                        // Only the three plain rotations are applied; any other EXIF value leaves
                        // the matrix as identity.
                        when (photoOrientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
                        }

                        decodedBitmap = Bitmap.createBitmap(bitmap, 0, 0, outWidth, outHeight, matrix, true)

                        // The temp file is removed once decoded; a failed delete is only logged.
                        if (!file.delete()) {
                            logger.debug("cache image file couldn't be deleted")
                        }
                    }
                }

                decodedBitmap
            } catch (e: Exception) {
                logger.error("compress-image-error", e)
                null
            }
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            showBitmap(bitmap)
        }
    }

    private inner class SaveImageTask : AsyncTask<Bitmap?, Void, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()

            // Hides the crop view and the Done item while saving, so the crop cannot be changed or
            // saved twice.
            findViewById<CropImageLayout>(R.id.image_crop_layout).visibility = View.GONE
            findViewById<CircularProgressIndicator>(R.id.progress_save_image).visibility = View.VISIBLE
            doneMenuItem?.isVisible = false
        }

        override fun doInBackground(vararg params: Bitmap?): Boolean = try {
            var success = false

            with(params[0]) {
                if (null != this) {
                    // The output always has the fixed account_img size, whatever the size or
                    // aspect of the crop.
                    val scaledBitmap = Bitmap.createScaledBitmap(this,
                            resources.getDimensionPixelSize(R.dimen.account_img_width),
                            resources.getDimensionPixelSize(R.dimen.account_img_height),
                            true)

                    val imagePath: String? = imagePath

                    if (null != imagePath) {
                        val outputStream = FileOutputStream(imagePath)

                        // PNG is lossless, so the quality argument 100 does not change the output.
                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        outputStream.close()

                        // success stays false when the bitmap or imagePath is null, and
                        // onPostExecute then finishes with result 10.
                        success = true
                    }
                }
            }

            success
        } catch (e: IOException) {
            logger.error("compress-image-error", e)
            false
        }

        override fun onPostExecute(success: Boolean) {
            // 10 is the same failure code that showBitmap uses.
            finishWithResult(if (success) Activity.RESULT_OK else 10)
        }
    }
}
