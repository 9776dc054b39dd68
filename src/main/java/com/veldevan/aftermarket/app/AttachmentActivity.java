/*
 * Shows, picks and uploads the single image attachment whose id comes from the "id" intent extra.
 * onCreate asks for storage permissions if they are missing, then either loads the existing image
 * with LoadAttachmentTask or opens a chooser that offers the gallery and the camera. The camera
 * writes to a fixed file whose Uri is kept in outputFileUri. That is how onActivityResult finds
 * the photo when the returned intent carries no data. A chosen image is shown and then uploaded as
 * JPEG bytes, and delete clears the view and asks the portal to remove the attachment. Only the
 * load task is stored and cancelled in onDestroy.
 */
package com.veldevan.aftermarket.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * | Name: AttachmentActivity <br>
 *
 * This class implements specific activity for capturing Attachments (pictures) from camera/media
 */
public class AttachmentActivity extends CustomTransitionActionBarActivity {

    //
    // Constants
    //
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 1;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 3;

    //
    // Properties
    //
    private ImageViewTouch mAttachmentView;
    /**
     * Stays -1 when the launching intent has no "id" extra.
     */
    private int id = -1;
    /**
     * Only the load task is stored here; upload and delete tasks run without a reference.
     */
    private AsyncTask mAsyncTask;
    private ProgressBar mProgressBar;
    /**
     * Set by chooseAttachmentImage before the chooser opens and read back in onActivityResult when
     * the camera was used.
     */
    private Uri outputFileUri;

    /* ********************************************************** */
    /* *** Activity overrides *** */
    /* ********************************************************** */
    // --------------------------------------------------------------------------------
    // onCreate
    // --------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mAttachmentView = (ImageViewTouch) findViewById(R.id.attachment);
        // Large images are scaled down to fit; smaller ones keep their size.
        mAttachmentView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);

        // --------------------------------------------
        // Get the ID from the extras
        // --------------------------------------------
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        // Defaults to true, so an intent without this extra loads an existing attachment.
        boolean attachmentExists = intent.getBooleanExtra("attachment_exists", true);

        // The permission request does not block; loading or choosing below continues before the
        // user answers.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
        // Only load the attachment if its not a new one
        if (attachmentExists)
            loadAttachment();
        else // Its a new one, load image to attach
            chooseAttachmentImage();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Start Flurry event
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.logEvent("Attachment Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Attachment Screen");
        }
    }

    public void onDestroy() {
        if (mAsyncTask != null)
            mAsyncTask.cancel(true);


        super.onDestroy();
    }

    // --------------------------------------------------------------------------------
    // onBackPressed
    // --------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation runs after the default back handling has finished the activity.
        slideOutTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        switch (requestCode) {
            case CHOOSE_IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {

                    try {
                        // Is this the image or camera?
                        final boolean isCamera;
                        // A camera capture writes to EXTRA_OUTPUT and may return no data Uri, so
                        // missing data counts as camera. A gallery pick returns a content Uri with
                        // a null action, so it counts as gallery.
                        if (returnedIntent == null || returnedIntent.getData() == null) {
                            isCamera = true;
                        } else {
                            final String action = returnedIntent.getAction();
                            if (action == null) {
                                isCamera = false;
                            } else {
                                isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                            }
                        }

                        Uri selectedImageUri;
                        if (isCamera) {
                            selectedImageUri = outputFileUri;
                        } else {
                            selectedImageUri = returnedIntent.getData();
                        }
                        // Decodes the full image; a bad Uri or a missing file throws and is caught
                        // below.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                        mAttachmentView.setImageBitmap(bitmap);

                        // After loading the image, upload it to the portal
                        new UploadAttachmentTask(id).execute(bitmap);

                    } catch (Exception e) {
                        // Covers failures in decoding or in starting the upload; errors raised
                        // inside the upload's background step are not caught here.
                        Toast.makeText(AttachmentActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                        Timber.e("Upload failed" + e.getMessage());
                    }
                }
        }
    }

    /**
     * The view is cleared at once, while removal runs in the background and its outcome is not
     * checked.
     */
    public void deleteAttachment(View v) {
        mAttachmentView.setImageBitmap(null);
        new DeleteAttachmentTask().execute(id);
    }

    public void changeAttachment(View v) {
        chooseAttachmentImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // finish comes before the transition so the outgoing animation applies to this
            // activity.
            finish();
            slideOutTransition();
            return true;
        }
        // Menu items other than Up are left unhandled.
        return false;
    }

    private void loadAttachment() {
        // Kept so onDestroy can cancel a load that is still running.
        mAsyncTask = new LoadAttachmentTask()
                .execute(id);
    }

    private byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 70, trading some image quality for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    private void chooseAttachmentImage() {
        // mkdirs is harmless when the folder already exists.
        final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "Heritage_Android" + File.separator);
        root.mkdirs();


        final String fname = getFilename();
        final File sdImageMainDirectory = new File(root, fname);
        // A leftover file from an earlier capture is removed so the camera writes a fresh one.
        if (sdImageMainDirectory.exists()) sdImageMainDirectory.delete();

        // This file Uri is what the camera intent writes to and what onActivityResult decodes
        // after a capture.
        outputFileUri = Uri.fromFile(sdImageMainDirectory);

        Timber.d(" Attachment filename:" + outputFileUri);

        // Camera
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        cameraIntents.add(captureIntent);

        // The gallery picker is the chooser's main intent; the camera intent is added below as an
        // extra initial option.
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, getResources().getString(R.string.text_upload_image));

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        startActivityForResult(chooserIntent, CHOOSE_IMAGE_REQUEST_CODE);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for this activity's own storage request cause no action, whether the permissions
        // were granted or denied.
        if (requestCode != PERMISSION_REQUEST_STORAGE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    
    private class LoadAttachmentTask extends AsyncTask<Integer, Void, Bitmap> {
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns null when the service call fails or its result is not a Bitmap, which
         * onPostExecute reports with a toast.
         */
        protected Bitmap doInBackground(Integer... id) {
            Bitmap loadedBitmap = null;
            PortalApi api = new PortalApi();
            ServiceResponse sr = api.getAttachmentBitmap(id[0]);
            if (sr.isSuccess()) {
                try {
                    // A result of another type throws ClassCastException, which is logged and
                    // leaves the bitmap null.
                    loadedBitmap = (Bitmap) sr.result;
                } catch (Exception e) {
                    Timber.e("Failed to load image - " + e.getMessage());
                }

            }
            return loadedBitmap;
        }

        protected void onPostExecute(final Bitmap bitmap) {
            mProgressBar.setVisibility(View.GONE);

            if (bitmap != null) {
                if (mAttachmentView != null)
                    mAttachmentView.setImageBitmap(bitmap, null, -1, -1);
            } else {
                // One message covers both a missing attachment and a network failure, since both
                // arrive here as null.
                Toast.makeText(AttachmentActivity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class UploadAttachmentTask extends AsyncTask<Bitmap, Void, ServiceResponse> {
        /**
         * Copied at construction, so the upload targets the id that was current when it started.
         */
        private int id;

        public UploadAttachmentTask(int id) {
            this.id = id;
        }

        protected ServiceResponse doInBackground(Bitmap... bitmaps) {
            // Compression runs on the background thread, keeping JPEG encoding off the UI thread.
            byte[] bitmapBytes = getBytesFromBitmap(bitmaps[0]);
            PortalApi api = new PortalApi();
            return api.uploadAttachment(id, bitmapBytes);
        }
    }

    private class DeleteAttachmentTask extends AsyncTask<Integer, Void, Void> {
        protected Void doInBackground(Integer... id) {
            PortalApi api = new PortalApi();
            // Uses the activity's id field rather than the task's parameter, and passes a null
            // listener.
            api.removeAttachment(AttachmentActivity.this.id, null);
            return null;
        }
    }

    private String getFilename() {
        // A fixed name means each new capture overwrites the same file.
        return "attachment.jpg";

    }
}
