/*
 * Drives the player through MusicIntentReceiver while the game plays its first track: once through
 * the PendingIntents of the notification's buttons, and once by calling onReceive directly with
 * intents it must ignore.
 */
package com.soldetra;

import static com.soldetra.DeviceHost.idle;
import static com.soldetra.DeviceHost.notification;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicIntentReceiverTest {
    Activity activity;

    @Before
    public void playFirstTrack() throws Exception {
        activity = DeviceHost.startGame();
        SoundManager.play(0);
    }

    @Test
    public void notificationButtonsReachThePlayerThroughTheManifestReceiver() throws Exception {
        // The actions are prev, play/pause and next, in that order. The notification is fetched
        // anew each time because the player reposts it, and idle(0) delivers the broadcast before
        // the check. Grade 1 from startGame keeps Beta, so next goes from 0 to 1.
        notification(activity).actions[2].actionIntent.send();
        idle(0);
        assertEquals(1, SoundManager.getCurrentIndex());
        notification(activity).actions[0].actionIntent.send();
        idle(0);
        assertEquals(0, SoundManager.getCurrentIndex());
        // The middle button toggles: the first press pauses and the second resumes.
        notification(activity).actions[1].actionIntent.send();
        idle(0);
        assertFalse(SoundManager.isPlaying());
        notification(activity).actions[1].actionIntent.send();
        idle(0);
        assertTrue(SoundManager.isPlaying());
    }

    @Test
    public void intentWithoutExtrasOrWithUnknownCommandIsIgnored() {
        MusicIntentReceiver receiver = new MusicIntentReceiver();
        receiver.onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON));
        // Neither an intent with no extras nor an unknown operateType may move the index or stop
        // playback.
        receiver.onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra("operateType", "rewind"));
        assertEquals(0, SoundManager.getCurrentIndex());
        assertTrue(SoundManager.isPlaying());
    }
}
