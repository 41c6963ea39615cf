/*
 * Walks through one session of a game using SoundManager and prints what each call answers, so the
 * output shows the plug-in's behaviour step by step. The steps share one player and one playlist,
 * and later steps depend on earlier ones: the grade set to 0 still holds when the notification's
 * next is pressed, and the loop set to 1 decides what happens when track 2 ends.
 */
package com.soldetra;

import static com.soldetra.DeviceHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Plays the game's part: what a Unity game's scripts do with the plug-in, one printed line per
 * answer. Run it with: mvn -q test -Dtest=PlayerExample
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
    Activity activity;

    @Test
    public void session() throws Exception {
        // The engine's Activity, the game's downloads, setup and the playlist: see DeviceHost.
        activity = DeviceHost.startGame();
        // Each track's type indexes the registered folder names, so type 0 prints music and type 1
        // prints voice.
        for (MusicData track : SoundManager.musicData) {
            System.out.println("playlist: " + track.musicTitle + " in " + SoundManager.dataTypeDirNames.get(track.type)
                    + "/" + track.id + "/" + track.name + ", grade " + track.grade);
        }

        SoundManager.play(0);
        System.out.println("play(0): index " + SoundManager.getCurrentIndex() + ", playing " + SoundManager.isPlaying()
                + ", duration " + SoundManager.duration() + " ms, notification " + notification());

        idle(1500);
        System.out.println("after 1.5 s: current time " + SoundManager.getCurrentTime() + " ms");
        // The new position is given in seconds. idle(0) lets the seek take effect before the
        // position is read back in milliseconds.
        SoundManager.setCurrentTime(3f);
        idle(0);
        System.out.println("setCurrentTime(3): current time " + SoundManager.getCurrentTime() + " ms");

        // capture feeds one fixed waveform and FFT into the player's Visualizer, so the spectrum
        // shows computed values rather than zeros.
        DeviceHost.capture();
        float[] spectrum = SoundManager.getSpectrums();
        System.out.println("spectrum: " + spectrum.length + " values, first " + Arrays.toString(Arrays.copyOf(spectrum, 6)));

        SoundManager.pause();
        idle(0);
        System.out.println("pause(): playing " + SoundManager.isPlaying() + ", notification " + notification());
        SoundManager.resume();
        idle(0);
        System.out.println("resume(): playing " + SoundManager.isPlaying() + ", notification " + notification());

        SoundManager.setGrade(0);
        // With grade 0 the grade-1 Beta is skipped, so next from index 0 lands on 2, and prev then
        // goes back to 0.
        SoundManager.playNext();
        System.out.println("setGrade(0), playNext(): index " + SoundManager.getCurrentIndex() + " (Beta, grade 1, skipped)");
        SoundManager.playPrev();
        System.out.println("playPrev(): index " + SoundManager.getCurrentIndex());

        // The index moves to Alpha's place in the shuffle list, which startGame filled as Gamma,
        // Alpha, Beta, so it reads 1.
        SoundManager.setShuffle(true);
        System.out.println("setShuffle(true): index " + SoundManager.getCurrentIndex() + " in the shuffle list");
        SoundManager.setShuffle(false);

        SoundManager.setLoop(1);
        SoundManager.play(2);
        // With loop 1, the end of the last track wraps round to index 0 and playback continues.
        idle(DeviceHost.TRACK_MS);
        System.out.println("loop 1, track 2 ran to its end: index " + SoundManager.getCurrentIndex() + ", playing " + SoundManager.isPlaying());

        Notification.Action next = DeviceHost.notification(activity).actions[2];
        next.actionIntent.send();
        idle(0);
        System.out.println("notification's \"" + next.title + "\" pressed: index " + SoundManager.getCurrentIndex());

        // The call listener pauses from a thread of its own, so awaitCallPause waits for the
        // player to stop before the line is printed.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        DeviceHost.awaitCallPause();
        System.out.println("a call rings: playing " + SoundManager.isPlaying());

        DeviceInfo.dialog("Tracks are downloaded to " + DeviceInfo.getCacheDir(activity), activity);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("dialog: title \"" + dialog.getTitle() + "\", message \"" + dialog.getMessage() + "\"");

        SoundManager.setOnCompletionListener(null);
        idle(0);
        System.out.println("setOnCompletionListener: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }

    /**
     * Sums up the active notification: its title, artist text, album info text, and the drawable
     * names of its action icons.
     */
    String notification() {
        Notification n = DeviceHost.notification(activity);
        StringBuilder actions = new StringBuilder();
        for (Notification.Action a : n.actions) {
            actions.append(" ").append(activity.getResources().getResourceEntryName(a.getIcon().getResId()));
        }
        return "\"" + n.extras.getString(Notification.EXTRA_TITLE) + "\" / " + n.extras.getString(Notification.EXTRA_TEXT)
                + " / " + n.extras.getString(Notification.EXTRA_INFO_TEXT) + ", actions" + actions;
    }
}
