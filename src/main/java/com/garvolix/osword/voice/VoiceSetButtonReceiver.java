package com.garvolix.osword.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives media button events registered by VoiceService and turns them into app broadcasts.
 * These go through context.sendBroadcast, not the local broadcast manager the service uses.
 */
public class VoiceSetButtonReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        // Nothing is handled unless isServiceRunning returns true.
        if(isServiceRunning()){
        String intentAction = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {

            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = keyEvent.getKeyCode();
            int action = keyEvent.getAction();
            //Check if play/pause button is pushed
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                // Only the key-down event is acted on, so one press sends one broadcast rather
                // than one each for down and up.
                if (action == KeyEvent.ACTION_DOWN) {
                    Intent playIntent = new Intent();
                    playIntent.setAction("");
                    context.sendBroadcast(playIntent);
                }
            }

            //Check if next button in headset is pushed
            if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                if (action == KeyEvent.ACTION_DOWN) {

                    Intent nextIntent = new Intent();
                    nextIntent.setAction("");
                    context.sendBroadcast(nextIntent);

                }
            }

            //Check if previous button in headset is pressed
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                if (action == KeyEvent.ACTION_DOWN) {

                    Intent prevIntent = new Intent();
                    prevIntent.setAction("");
                    context.sendBroadcast(prevIntent);

                }
            }

        }
        }
    }

    //Whether the voice service is running; currently always false.
    private boolean isServiceRunning(){
        boolean retunVal = false;
      
        
        return retunVal;
    }
}
