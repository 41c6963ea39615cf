package com.soldetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.media.audiofx.Visualizer;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The device's and the engine's part under Robolectric, shared by the example and the tests: it
 * starts an Activity as Unity's, gives the player's data source a duration, and writes a game's
 * downloaded tracks into the cache dir. SoundManager's static state outlives a Robolectric test,
 * so what a test changes is put back to its first values here.
 */
public class DeviceHost {
    public static final int TRACK_MS = 5000;

    /** Visualizer's capture ranges are natives that ShadowVisualizer leaves unanswered. */
    @Implements(Visualizer.class)
    public static class CaptureRangeShadow extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /**
     * A game with three downloaded tracks of two types, the middle one of grade 1, and the
     * shuffle list in another order.
     */
    public static Activity startGame() throws IOException {
        SoundManager.mediaPlayer = null;
        SoundManager.isInitRemoteControlClient = false;
        SoundManager.isPlayerInit = false;
        SoundManager.isShuffle = false;
        SoundManager.isLoading = false;
        SoundManager.loop = 0;
        SoundManager.playedIndex = -1;
        SoundManager.mBytes = null;
        SoundManager.mFFTBytes = null;
        SoundManager.mediaSession = null;
        SoundManager.prevButtonIntent = null;
        SoundManager.pauseButtonIntent = null;
        SoundManager.nextButtonIntent = null;

        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        download(activity, "music", "m1", "a.mp3");
        download(activity, "voice", "v1", "b.mp3");
        download(activity, "music", "m2", "c.mp3");
        SoundManager.setup();
        SoundManager.addDataTypeDirName("music");
        SoundManager.addDataTypeDirName("voice");
        SoundManager.clearMusicList();
        SoundManager.addMusicList("m1", 0, "a.mp3", "Alpha", "First", "Ann", "1/3", 0, 0);
        SoundManager.addMusicList("v1", 1, "b.mp3", "Beta", "Second", "Bob", "2/3", 1, 1);
        SoundManager.addMusicList("m2", 2, "c.mp3", "Gamma", "First", "Ann", "3/3", 0, 0);
        SoundManager.clearShuffleMusicList();
        SoundManager.addShuffleMusicList("m2", 2, "c.mp3", "Gamma", "First", "Ann", "3/3", 0, 0);
        SoundManager.addShuffleMusicList("m1", 0, "a.mp3", "Alpha", "First", "Ann", "1/3", 0, 0);
        SoundManager.addShuffleMusicList("v1", 1, "b.mp3", "Beta", "Second", "Bob", "2/3", 1, 1);
        SoundManager.setGrade(1);
        return activity;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A call pauses on a thread of its own: waits up to a second for it, then runs what it posted. */
    public static void awaitCallPause() throws InterruptedException {
        for (int i = 0; i < 100 && SoundManager.mediaPlayer.isPlaying(); i++) {
            Thread.sleep(10);
        }
        idle(0);
    }

    public static Notification notification(Activity activity) {
        return activity.getSystemService(NotificationManager.class).getActiveNotifications()[0].getNotification();
    }

    /** Delivers one capture to the player's Visualizer: a waveform of zeros and an FFT of i % 100. */
    public static void capture() {
        ShadowVisualizer visualizer = Shadow.extract(SoundManager.mVisualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, (byte) 0);
                return 0;
            }

            @Override
            public int getFft(byte[] fft) {
                for (int i = 0; i < fft.length; i++) fft[i] = (byte) (i % 100);
                return 0;
            }
        });
        visualizer.triggerDataCapture();
    }

    /** Writes a track and its artwork where the game downloads them. */
    public static void download(Activity activity, String dir, String id, String name) throws IOException {
        File folder = new File(DeviceInfo.getCacheDir(activity), dir + "/" + id);
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), ("audio of " + name).getBytes());
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "artwork.jpg"));
    }
}
