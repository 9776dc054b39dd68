/*
 * A demo screen for voice interaction with a single start button. When microphone permission is
 * granted, a tap has LizyManager speak a yes/no prompt and listen for the reply. It then speaks
 * back which answer it heard, or an error. Leaving by Back or by the action-bar Up arrow finishes
 * the screen with the slide-out transition.
 */
package com.veldevan.aftermarket.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.veldevan.aftermarket.R;
import com.veldevan.lizy.LizyManager;
import com.veldevan.lizy.models.LizyManagerListener;

import java.util.ArrayList;

/**
 * Voice Recognition handler - goes with activity_voice_recognition.xml
 */
public class VoiceRecognitionActivity extends CustomTransitionActionBarActivity {

    /**
     * Tag used for the recognition results and errors written to the log.
     */
    private static final String TAG = "VoiceRecognitionActivity";

    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recognition);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Load the buttons
        startButton = (Button) findViewById(R.id.start_button);

        if(startButton != null) {
            // startStopButtonListener is an instance field set at construction, so it is already
            // non-null when onCreate runs.
            startButton.setOnClickListener(startStopButtonListener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation is applied after the back handling has finished the activity.
        slideOutTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow behaves like Back: it finishes the activity with the same slide-out
            // transition.
            case android.R.id.home: {
                finish();
                slideOutTransition();
                return true;
            }
        }
        // Any other menu item is reported as not handled.
        return false;
    }

    // Asks a yes/no question and speaks back the recognized answer
    View.OnClickListener startStopButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // If microphone permission is turned off we warn the user and NOT start
            if (ActivityCompat.checkSelfPermission(VoiceRecognitionActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // The prompt is spoken first; the callbacks below receive either the recognized
                // phrases or an error string.
                LizyManager.Companion.getInstance(VoiceRecognitionActivity.this).speakAndWaitForAnswer("Say yes - or no - after beep", new LizyManagerListener() {
                    @Override
                    public void lizyFinishedWithResult(final ArrayList<String> results) {
                        // The results are handled on the UI thread, because the callback may not
                        // run on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Answer to the first result that is "yes" or "no"
                                if ( results != null ) {
                                    // Results are checked in order and the first exact,
                                    // case-sensitive match wins. For example, ["yes please", "no"]
                                    // gives "You said no". A null list means nothing is spoken.
                                    for (String result : results) {
                                        Log.i(TAG, "Listen result:"+result);
                                        if ( result.equals("yes")) {
                                            LizyManager.Companion.getInstance(VoiceRecognitionActivity.this).speak("You said yes");
                                            return;
                                        } else if ( result.equals("no")) {
                                            LizyManager.Companion.getInstance(VoiceRecognitionActivity.this).speak("You said no");
                                            return;
                                        }
                                    }
                                    LizyManager.Companion.getInstance(VoiceRecognitionActivity.this).speak("I didn't understand");
                                }
                            }
                        });
                    }

                    @Override
                    public void lizyFinishedWithError(String errorString) {
                        // The error text is both logged and spoken aloud as it is.
                        Log.i(TAG, errorString);
                        LizyManager.Companion.getInstance(VoiceRecognitionActivity.this).speak(errorString);
                    }
                }, true);
            }
            else {
                // Permission is not requested here; the user is only told to enable it.
                Toast.makeText(VoiceRecognitionActivity.this, "Please turn on microphone permission", Toast.LENGTH_LONG).show();
            }
        }
    };
}
