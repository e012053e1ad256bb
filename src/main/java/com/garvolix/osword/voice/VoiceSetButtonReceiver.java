package com.garvolix.osword.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.garvolix.osword.base.BaseApplication;

/**
 * Receives media button events registered by VoiceService and turns them into local broadcasts on
 * the service's UPDATE_UI_BROADCAST action, which the voice screen handles as its own buttons.
 * When no voice screen takes a key, the service acts on it itself.
 */
public class VoiceSetButtonReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        // Nothing is handled unless the voice service is running.
        if(isServiceRunning(context)){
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
                    Intent playIntent = new Intent(VoiceService.UPDATE_UI_BROADCAST);
                    playIntent.putExtra(VoiceService.KEY_PLAY_PAUSE, "");
                    if (!LocalBroadcastManager.getInstance(context).sendBroadcast(playIntent)) {
                        getVoiceService(context).togglePlaybackState();
                    }
                }
            }

            //Check if next button in headset is pushed
            if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                if (action == KeyEvent.ACTION_DOWN) {

                    Intent nextIntent = new Intent(VoiceService.UPDATE_UI_BROADCAST);
                    nextIntent.putExtra(VoiceService.KEY_PLAY_NEXT, "");
                    if (!LocalBroadcastManager.getInstance(context).sendBroadcast(nextIntent)) {
                        getVoiceService(context).skipToChapter(1);
                    }

                }
            }

            //Check if previous button in headset is pressed
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                if (action == KeyEvent.ACTION_DOWN) {

                    Intent prevIntent = new Intent(VoiceService.UPDATE_UI_BROADCAST);
                    prevIntent.putExtra(VoiceService.KEY_PLAY_PREVIOUS, "");
                    if (!LocalBroadcastManager.getInstance(context).sendBroadcast(prevIntent)) {
                        getVoiceService(context).skipToChapter(-1);
                    }

                }
            }

        }
        }
    }

    //Whether the voice service is running, i.e. registered with the application.
    private boolean isServiceRunning(Context context){
        return getVoiceService(context) != null;
    }

    private VoiceService getVoiceService(Context context){
        return ((BaseApplication) context.getApplicationContext()).getVoiceService();
    }
}
