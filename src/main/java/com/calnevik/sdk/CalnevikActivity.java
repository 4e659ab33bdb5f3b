package com.calnevik.sdk;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevik.sdk.pojo.Position;

/**
 * Base of the screens that show the venue map. CalnevikSDK reports the map, positioning and errors
 * through these methods, on the main thread; each does nothing unless overridden.
 */
public class CalnevikActivity extends AppCompatActivity {

    public void onMapStarted() {
    }

    public void onPositioningStarted() {
    }

    public void onPositionUpdate(Position position) {
    }

    public void onCalnevikError(String errorCode, String errorMessage) {
    }
}
