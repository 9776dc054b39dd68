// Stand-in for the phone's camera, a device this host lacks: a Robolectric shadow of android.hardware.Camera whose
// pictures are the image file the host names.
package com.veldevan.host;

import android.hardware.Camera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's camera, the host's device: it has a back camera once the host gave it a picture (AppHost's
 * {@code camera FILE}), and a picture it takes is that image file. Give it to a test class with
 * {@code @Config(shadows = HostCamera.class)}.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    private static Path picture;

    @RealObject
    private Camera camera;

    /** The image (JPEG or PNG) that the camera sees from now on. */
    static void setPicture(Path file) {
        if (!Files.isReadable(file)) throw new IllegalArgumentException("no image file " + file);
        picture = file;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        addCameraInfo(0, back);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (picture == null) {  // no picture given: what Robolectric's camera takes (nothing)
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        if (shutter != null) shutter.onShutter();
        try {
            if (jpeg != null) jpeg.onPictureTaken(Files.readAllBytes(picture), camera);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Resetter
    public static void reset() {
        picture = null;
        clearCameraInfo();
    }
}
