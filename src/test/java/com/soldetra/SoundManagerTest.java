/*
 * Tests SoundManager against the device that DeviceHost sets up: three downloaded tracks, only
 * Beta of grade 1, grade 1 allowed and loop 0 at the start of each test. Each test drives the
 * static player through its public calls and checks the answers, the notification, the
 * Visualizer's spectrum or the Robolectric shadows. Wherever the player posts work or polls for a
 * track's end, the test advances the main looper with idle. Because the manager's state is static,
 * @Before restarts the game for every test instead of relying on a fresh instance.
 */
package com.soldetra;

import static com.soldetra.DeviceHost.idle;
import static com.soldetra.DeviceHost.notification;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    Activity activity;

    @Before
    public void startGame() throws Exception {
        activity = DeviceHost.startGame();
    }

    /**
     * Resolves a drawable's id by name in the app's package, to compare with the notification's
     * icons; an unknown name gives 0.
     */
    int icon(String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    TelephonyManager telephony() {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void setupRegistersTheCallStateListener() {
        assertTrue(SoundManager.isSetup);
        // setup, run by startGame, must have hooked a listener into the TelephonyManager, which
        // the call tests below depend on.
        assertNotNull(shadowOf(telephony()).getListener());
    }

    @Test
    public void playlistReplacesTracksAndFindsTheirTypeFolder() {
        SoundManager.clearMusicList();
        // The track has type 1, so it must be found under the voice folder. Clearing the list
        // first means the list holds only the new track.
        SoundManager.addMusicList("v1", 0, "b.mp3", "Beta", "Second", "Bob", "1/1", 1, 0);
        SoundManager.play(0);
        assertEquals(1, SoundManager.musicData.size());
        assertEquals("Beta", notification(activity).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void playCopiesTheTrackAndStartsThePlayerWithEffects() throws Exception {
        File cache = activity.getCacheDir();
        String[] copied = new String[1];
        // The provider runs while the player opens its data source, which is when the copied temp
        // file must exist. It reads that copy's bytes so the test can compare them with the
        // downloaded track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File[] temp = cache.listFiles((dir, name) -> name.startsWith("musictemp"));
            copied[0] = new String(SoundManager.readBinaryFile(activity, temp[0].getPath()));
            return new ShadowMediaPlayer.MediaInfo(DeviceHost.TRACK_MS, 0);
        });
        SoundManager.play(0);
        assertTrue(SoundManager.isPlaying());
        assertEquals(DeviceHost.TRACK_MS, SoundManager.duration());
        assertEquals("audio of a.mp3", copied[0]);
        // Once playback has started, no musictemp file may be left in the cache.
        assertEquals(0, cache.list((dir, name) -> name.startsWith("musictemp")).length);
        Visualizer visualizer = SoundManager.mVisualizer;
        assertTrue(SoundManager.mEqualizer.getEnabled());
        SoundManager.play(2);
        // A second play reuses the same Visualizer instead of creating another one.
        assertSame(visualizer, SoundManager.mVisualizer);
        assertEquals("Gamma", notification(activity).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void missingArtworkOrTrackLeavesThePlayerAnswering() {
        new File(activity.getCacheDir(), "music/m2/artwork.jpg").delete();
        SoundManager.play(2);
        assertEquals("Gamma", notification(activity).extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification(activity).getLargeIcon());
        // With the track file gone, play(0) must give up: loading is cleared, the index reads 0,
        // and an alert starting with the player's error prefix is shown.
        new File(activity.getCacheDir(), "music/m1/a.mp3").delete();
        SoundManager.play(0);
        assertFalse(SoundManager.isLoading);
        assertEquals(0, SoundManager.getCurrentIndex());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("再生エラー"));
    }

    @Test
    public void transportPausesResumesAndStops() {
        SoundManager.play(0);
        SoundManager.pause();
        assertFalse(SoundManager.isPlaying());
        SoundManager.resume();
        assertTrue(SoundManager.isPlaying());
        SoundManager.stop();
        assertFalse(SoundManager.isPlaying());
    }

    @Test
    public void pauseBeforeAnyPlayDoesNothing() {
        // With no earlier play there is no player, so pause must neither create one nor post a
        // notification.
        SoundManager.pause();
        idle(0);
        assertNull(SoundManager.mediaPlayer);
        assertEquals(0, activity.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }

    @Test
    public void nextAndPrevSkipGradesAboveAndWrapRound() {
        SoundManager.setLoop(1);
        SoundManager.setGrade(0);
        SoundManager.play(0);
        // Grade 0 skips Beta, so with loop 1 next goes 0, 2, then wraps to 0, and prev walks back
        // the same way.
        SoundManager.playNext();
        assertEquals(2, SoundManager.getCurrentIndex());
        SoundManager.playNext();
        assertEquals(0, SoundManager.getCurrentIndex());
        SoundManager.playPrev();
        assertEquals(2, SoundManager.getCurrentIndex());
        SoundManager.playPrev();
        assertEquals(0, SoundManager.getCurrentIndex());
        // Raising the grade to 1 lets Beta back in: prev from 0 wraps to 2, then reaches 1.
        SoundManager.setGrade(1);
        SoundManager.playPrev();
        assertEquals(2, SoundManager.getCurrentIndex());
        SoundManager.playPrev();
        assertEquals(1, SoundManager.getCurrentIndex());
    }

    @Test
    public void loopModeDecidesWhetherNextAndPrevPlay() {
        SoundManager.play(2);
        // In loop 0 the last track ends and the player stops. Two nexts then leave the index at 2
        // without starting playback, while a prev does start it.
        idle(DeviceHost.TRACK_MS);
        SoundManager.playNext();
        SoundManager.playNext();
        assertEquals(2, SoundManager.getCurrentIndex());
        assertFalse(SoundManager.isPlaying());
        SoundManager.playPrev();
        assertTrue(SoundManager.isPlaying());

        SoundManager.pause();
        // After a pause, next in loop 2 moves from 1 to 2 but stays silent; in loop 1, prev moves
        // back to 1 and plays.
        SoundManager.setLoop(2);
        SoundManager.playNext();
        assertEquals(2, SoundManager.getCurrentIndex());
        assertFalse(SoundManager.isPlaying());
        SoundManager.setLoop(1);
        SoundManager.playPrev();
        assertEquals(1, SoundManager.getCurrentIndex());
        assertTrue(SoundManager.isPlaying());
    }

    @Test
    public void shuffleKeepsTheSameTrackByName() {
        SoundManager.play(0);
        SoundManager.setShuffle(true);
        assertTrue(SoundManager.getShuffle());
        assertEquals(1, SoundManager.getCurrentIndex());
        SoundManager.setShuffle(false);
        assertEquals(0, SoundManager.getCurrentIndex());
    }

    @Test
    public void shuffleLeavesTheIndexWhenNoNameMatches() {
        SoundManager.play(2);
        SoundManager.clearShuffleMusicList();
        SoundManager.addShuffleMusicList("m9", 0, "z.mp3", "Zeta", "Other", "Zoe", "1/1", 0, 0);
        SoundManager.setShuffle(true);
        assertEquals(2, SoundManager.getCurrentIndex());
    }

    @Test
    public void positionInMillisecondsIsSetInSecondsAndHiddenNearTheEnd() {
        SoundManager.play(1);
        // The shadow player advances with the looper, so 1.5 s of idling reads 1500 ms.
        // setCurrentTime takes seconds, so 3.5 reads 3500.
        idle(1500);
        assertEquals(1500, SoundManager.getCurrentTime());
        SoundManager.setCurrentTime(3.5f);
        idle(0);
        assertEquals(3500, SoundManager.getCurrentTime());
        // At 4.25 s into the 5 s track the position already reads 0, while the index stays on
        // Beta.
        SoundManager.setCurrentTime(4.25f);
        idle(0);
        assertEquals(0, SoundManager.getCurrentTime());
        assertEquals(1, SoundManager.getCurrentIndex());
    }

    @Test
    public void watcherMovesOnAtTheEndByLoopMode() {
        SoundManager.play(0);
        // In loop 0, 4.5 s into Alpha (half a second before its 5 s end), the watcher has already
        // moved on to Beta and kept playing.
        idle(DeviceHost.TRACK_MS - 500);
        assertEquals(1, SoundManager.getCurrentIndex());
        assertTrue(SoundManager.isPlaying());

        // Loop 2 repeats the track: after another 4.5 s the index is still 1 and the position has
        // started again below one second.
        SoundManager.setLoop(2);
        idle(DeviceHost.TRACK_MS - 500);
        assertEquals(1, SoundManager.getCurrentIndex());
        assertTrue(SoundManager.isPlaying());
        assertTrue(SoundManager.getCurrentTime() < 1000);

        SoundManager.setLoop(1);
        // Loop 1 wraps from the last track back to the first.
        SoundManager.play(2);
        idle(DeviceHost.TRACK_MS - 500);
        assertEquals(0, SoundManager.getCurrentIndex());
        assertTrue(SoundManager.isPlaying());
    }

    @Test
    public void watcherStopsAfterTheLastTrackInLoopModeZero() {
        SoundManager.play(0);
        SoundManager.play(2);
        idle(DeviceHost.TRACK_MS);
        // In loop 0 the end of the last track stops playback and sets the index back to 0.
        assertEquals(0, SoundManager.getCurrentIndex());
        assertFalse(SoundManager.isPlaying());
        // No watcher is left polling, and a next after another play plays.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // The stop must not block later calls: play(0) followed by next plays Beta.
        SoundManager.play(0);
        SoundManager.playNext();
        assertEquals("Beta", notification(activity).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void spectrumAveragesFftAndWaveformCapturesAndIsZeroWhenPaused() {
        SoundManager.play(0);
        // Before any capture, the spectrum is spectrumDataCount zeros.
        assertArrayEquals(new float[SoundManager.spectrumDataCount], SoundManager.getSpectrums(), 0f);
        DeviceHost.capture();
        float[] spectrum = SoundManager.getSpectrums();
        assertEquals(SoundManager.spectrumDataCount, spectrum.length);
        // These expected values follow from DeviceHost.capture's all-zero waveform and its FFT
        // bytes of i % 100.
        assertEquals(-1f, spectrum[0], 0f);
        assertEquals(2.5f, spectrum[7], 0f);
        assertEquals(10.5f, spectrum[1023], 0f);
        SoundManager.pause();
        // After a pause the spectrum reads as zeros again, whatever was captured before.
        assertArrayEquals(new float[SoundManager.spectrumDataCount], SoundManager.getSpectrums(), 0f);
    }

    @Test
    public void notificationShowsTheTrackAndAPlayOrPauseAction() {
        SoundManager.play(0);
        Notification shown = notification(activity);
        assertEquals("Alpha", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("First", shown.extras.getString(Notification.EXTRA_INFO_TEXT));
        assertNotNull(shown.getLargeIcon());
        assertEquals(icon("notification_icon"), shown.getSmallIcon().getResId());
        // The actions are prev, play/pause and next; while playing, the middle one shows the pause
        // icon.
        assertEquals(icon("firebird_playericon_prev"), shown.actions[0].getIcon().getResId());
        assertEquals(icon("firebird_playericon_pause"), shown.actions[1].getIcon().getResId());
        assertEquals(icon("firebird_playericon_next"), shown.actions[2].getIcon().getResId());
        SoundManager.pause();
        idle(0);
        assertEquals(icon("firebird_playericon_play"), notification(activity).actions[1].getIcon().getResId());
        // Pausing swaps that icon for play but keeps the same media session token in the reposted
        // notification.
        assertEquals(shown.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION),
                notification(activity).extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
        SoundManager.resume();
        idle(0);
        assertEquals(icon("firebird_playericon_pause"), notification(activity).actions[1].getIcon().getResId());
    }

    @Test
    public void ringingOrAnsweredCallPauses() throws Exception {
        SoundManager.play(0);
        // An idle call state must leave playback alone, while ringing and off-hook both pause it,
        // each on the listener's own thread.
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(SoundManager.isPlaying());
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING);
        DeviceHost.awaitCallPause();
        assertFalse(SoundManager.isPlaying());
        SoundManager.resume();
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        DeviceHost.awaitCallPause();
        assertFalse(SoundManager.isPlaying());
    }

    @Test
    public void callWhileAPlayIsLoadingPausesOnceTheTrackStarts() throws Exception {
        // Playing from a thread other than the main one queues the play on the main looper, so the
        // player is still loading when the call rings.
        Thread game = new Thread(() -> SoundManager.play(0));
        game.start();
        game.join();
        // If the UI thread waited for the queued play, this would free it after 5 s and fail.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                SoundManager.isLoading = false;
            } catch (InterruptedException e) {
            }
        });
        watchdog.start();
        shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Interrupting at once stops the watchdog from clearing isLoading. idle(0) then runs the
        // queued play, and the pause must follow it.
        watchdog.interrupt();
        idle(0);
        DeviceHost.awaitCallPause();
        assertFalse(SoundManager.isPlaying());
    }

    @Test
    public void onCompletionListenerShowsAToast() {
        // Setting a listener, here null, shows an onCompletion toast right away, without idling
        // the looper.
        SoundManager.setOnCompletionListener(null);
        assertEquals("onCompletion", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readBinaryFileReadsAllChunksOrGivesNull() throws Exception {
        File file = new File(activity.getCacheDir(), "long.bin");
        byte[] data = new byte[2500];
        Arrays.fill(data, (byte) 7);
        Files.write(file.toPath(), data);
        // 2500 bytes of 7 must come back whole, and a missing path gives null instead of an
        // exception.
        assertArrayEquals(data, SoundManager.readBinaryFile(activity, file.getPath()));
        assertNull(SoundManager.readBinaryFile(activity, file.getPath() + ".missing"));
    }
}
