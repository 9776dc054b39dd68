/*
 * Runs the capture flow. onCreate checks that the phone has a camera and adds the preview surface.
 * onResume gets the CAMERA permission and opens the camera. The preview starts when both the
 * camera and the surface exist, whichever comes second. A capture writes the JPEG to a private
 * file and starts ScannedReceiptActivity, whose result goes back to the caller unchanged before
 * this screen closes. onPause releases the camera, so each resume opens it again.
 */
package com.veldevan.aftermarket.app.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.fuel.ScannedReceiptActivity;
import com.veldevan.aftermarket.databinding.ActivityCameraBinding;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen of receipt scanning (activity_camera): the back camera's preview, and on capture the photo in the
 * app's files, which ScannedReceiptActivity reads for the fields named by the caller's
 * {@link ScannedReceiptActivity#KEY_FIELDS}; its answer goes back to the caller.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Distinct codes let onRequestPermissionsResult and onActivityResult tell their own requests
     * apart.
     */
    private static final int REQUEST_PERMISSION = 1, REQUEST_SCAN = 2;
    /**
     * Each capture overwrites the same private file, and ScannedReceiptActivity is told this name
     * through KEY_FILE_NAME.
     */
    private static final String FILE_NAME = "receipt.jpg";

    private ActivityCameraBinding binding;
    private SurfaceHolder preview;
    /**
     * The camera is null while it is not open. openCamera sets it, onPause clears it, and the
     * capture button checks it.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no camera the screen closes before binding is set, which onResume checks for.
        if (Camera.getNumberOfCameras() == 0) {
            Toast.makeText(this, R.string.toast_dont_have_camera, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The surface's holder callbacks record in preview whether there is a surface to draw on.
        SurfaceView surface = new SurfaceView(this);
        binding.previewLayout.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surface.getHolder().addCallback(this);
        binding.captureButton.setOnClickListener(v -> {
            if (camera != null) {
                // Disabled so that a second tap cannot start another takePicture while one is
                // running; openCamera enables it again.
                binding.captureButton.setEnabled(false);
                // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                camera.takePicture(null, null, (data, c) -> scan(data));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding is null only when onCreate closed the screen for lack of a camera.
        if (binding == null) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied permission closes the screen. So does an empty grantResults, as from an
        // interrupted request, or any other request code.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps; setting it to null makes the next
        // openCamera open it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        // onResume and the permission result can both get here; a camera that is already open is
        // kept.
        if (camera != null) return;
        // Camera.open() gives the first back-facing camera, or null when there is none, as on a
        // phone with only a front camera.
        camera = Camera.open();
        if (camera == null) {
            Toast.makeText(this, R.string.toast_dont_have_camera, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Re-enables capture after a capture disabled it and the screen was paused and resumed.
        binding.captureButton.setEnabled(true);
        // If the surface does not exist yet, surfaceCreated starts the preview instead.
        if (preview != null) startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview);
            camera.startPreview();
        } catch (IOException e) {
            // On failure the preview stays blank, but capture remains enabled.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        preview = holder;
        // The other half of the meeting with openCamera: the preview starts only when both the
        // surface and the camera are there.
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        preview = null;
    }

    /** Keeps the photo in the app's files and opens the receipt on it. */
    private void scan(byte[] jpeg) {
        // MODE_PRIVATE replaces any earlier receipt.jpg.
        try (FileOutputStream out = openFileOutput(FILE_NAME, MODE_PRIVATE)) {
            out.write(jpeg);
        } catch (IOException e) {
            e.printStackTrace();
            // Closing without setResult gives the caller RESULT_CANCELED.
            finish();
            return;
        }
        Intent intent = new Intent(this, ScannedReceiptActivity.class);
        // The caller's field list is passed on unchanged; it is null if the caller set none.
        intent.putExtra(ScannedReceiptActivity.KEY_FIELDS, getIntent().getSerializableExtra(ScannedReceiptActivity.KEY_FIELDS));
        intent.putExtra(ScannedReceiptActivity.KEY_FILE_NAME, FILE_NAME);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // Any answer, a cancel included, goes straight to this screen's caller, and the camera
            // screen closes.
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * The frame that the receipt is to be held in.
     */
    public static class TargetView extends View {

        private final Paint paint = new Paint();

        /**
         * The (Context, AttributeSet) constructor lets the view be declared in a layout file.
         */
        public TargetView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The frame is inset 10% from each edge; on a 1000×500 view it runs from (100, 50) to
            // (900, 450).
            canvas.drawRect(getWidth() * 0.1f, getHeight() * 0.1f, getWidth() * 0.9f, getHeight() * 0.9f, paint);
        }
    }
}
