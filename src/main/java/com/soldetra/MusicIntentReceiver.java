/*
 * Turns media-button broadcasts into static SoundManager playback calls. Only ACTION_MEDIA_BUTTON
 * intents that carry extras are handled. On Lollipop and newer, the command comes from an
 * "operateType" string extra. On older releases, it comes from the KeyEvent stored under
 * EXTRA_KEY_EVENT. In both paths, play/pause requests toggle playback based on
 * SoundManager.isPlaying().
 */
package com.soldetra;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

public class MusicIntentReceiver extends BroadcastReceiver {
    public static Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {

            Log.d("FirebirdUnityPlugin", "ACTION_MEDIA_BUTTON: ");

            if (intent.getExtras() == null) return;

            // From Lollipop on, the key event is never read because of the return below; a command
            // string selects the action instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                String type = null;
                // Inside this branch the API level is already at least Lollipop, so this check
                // always passes; a missing extra yields "" and matches none of the commands.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    type = intent.getExtras().getString("operateType", "");
                }

                if (type.equals("next")) {
                    SoundManager.playNext();
                }
                else if (type.equals("prev")) {

                    SoundManager.playPrev();
                }
                else if (type.equals("pause")) {
                    // The flag is set before pause or resume runs, so it is already in place when
                    // either call executes.
                    SoundManager.isNonUpdateNotification = true;

                    if (SoundManager.isPlaying()) {
                        SoundManager.pause();
                    }else {
                        SoundManager.resume();
                    }
                }
                return;
            }

            // Get the key event
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

            // Detect if this is a key down event
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN){


                // Only key-down events reach here, so a single press, which also produces a
                // key-up, triggers one action rather than two.
                switch (keyEvent.getKeyCode()){

                    // The headset hook falls through to the same play/pause toggle as the
                    // play-pause key.
                    case KeyEvent.KEYCODE_HEADSETHOOK:

                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

                        if(SoundManager.isPlaying()){
                            SoundManager.pause();
                        }else {
                            SoundManager.resume();
                        }
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        SoundManager.resume();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        SoundManager.pause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:

                        // Handle media controller skip

                        SoundManager.playNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                        // Handle media controller skip

                        SoundManager.playPrev();
                        break;
                    // Any other key code is ignored.
                    default:
                        break;
                }
            }
        }
    }
}
