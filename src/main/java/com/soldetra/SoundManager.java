/*
 * Plays tracks for a Unity host through one shared MediaPlayer, keeping two parallel track lists
 * (list order and shuffle order) and picking from them with isShuffle and currentIndex. setup must
 * run first: it registers the call-state listener and, on API 19–20, the remote control client,
 * and play spins on the caller's thread until that is done. play then does its work on the UI
 * thread. It copies the cached track into a temp file, prepares and starts the player, starts a 10
 * ms watcher that moves on through playNext or play near the end of the track, and refreshes the
 * notification or remote control client. The getters spin while isLoading is set, so they never
 * read the player halfway through a load.
 */
package com.soldetra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SoundManager {

    /**
     * Tracks in list order, used when isShuffle is false. playNext and playPrev bound their index
     * by this list's size even in shuffle mode, so shuffleMusicData must hold at least as many
     * items.
     */
    public static ArrayList<MusicData> musicData = new ArrayList<MusicData>();
    public static ArrayList<MusicData> shuffleMusicData = new ArrayList<MusicData>();
    /**
     * Created by the first play and reused for every later track. pause and isPlaying check for
     * null, but resume, duration, getCurrentTime, setCurrentTime and so playNext and playPrev do
     * not, so these need a play first.
     */
    public static MediaPlayer mediaPlayer = null;
    /**
     * Set at the end of setup's UI task on every call, including calls after the one-time
     * registration is done.
     */
    public static boolean isSetup = false;

    public static AudioManager mAudioManager;
    public static ComponentName mEventReceiver;
    public static PendingIntent mMediaPendingIntent;
    public static RemoteControlClient mRemoteControlClient;
    /**
     * Guards the one-time creation of the equalizer and visualizer on the first successful play.
     */
    public static boolean isPlayerInit = false;
    public static boolean isShuffle = false;
    /**
     * Mode 0 moves forward and stops at the wrap; mode 1 moves forward and wraps; mode 2 repeats
     * the current track when it ends. Through playNext and playPrev, mode 2 only selects and
     * seeks.
     */
    public static int loop = 0;
    /**
     * Set by the watcher in mode 0 when the track that ended is the last in musicData, and read
     * and cleared by the prepared listener set in play.
     */
    public static boolean prepareStop = false;

    /**
     * Index into musicData or shuffleMusicData, whichever isShuffle selects.
     */
    public static int currentIndex = 0;
    /**
     * Index of the track that most recently reached its end. It starts at -1 and goes back to -1
     * on each play, so the first forward step in mode 0 after a play always plays.
     */
    public static int playedIndex = -1;

    /**
     * Length in ms of the track that loaded most recently, stored after each successful play.
     */
    public static int currentDuration = 0;
    /**
     * Refreshed from the activity on each play and updateNotification; tracks live at
     * cacheDir/dirType/id/name.
     */
    public static File cacheDir;
    /**
     * Volatile because play sets it on the caller's thread, the UI task clears it, and the getters
     * spin on it from other threads.
     */
    public static volatile boolean isLoading = false;

    /**
     * Latest waveform capture from the visualizer; null until the first capture.
     */
    public static byte[] mBytes = null;
    /**
     * Latest FFT capture from the visualizer; null until the first capture.
     */
    public static byte[] mFFTBytes = null;
    /**
     * Length of the array that getSpectrums returns.
     */
    public static int spectrumDataCount = 1024;
    public static Equalizer mEqualizer;
    public static Visualizer mVisualizer;

    /**
     * Volatile because play polls it from another thread while setup's UI task sets it.
     */
    public static volatile boolean isInitRemoteControlClient = false;
    /**
     * True while no track is running, and set back to true by the watcher when it fires, so that
     * it fires once per track; play sets it false after start.
     */
    public static boolean isComplete = true;

    // 通知ボタン用Intent
    public static Intent prevButtonIntent = null;
    public static Intent pauseButtonIntent = null;
    public static Intent nextButtonIntent = null;
    /**
     * Each pending intent gets its own request code (10000, 10001, 10002), so the three broadcasts
     * stay separate and each keeps its own operateType extra.
     */
    public static PendingIntent pausePendingIntent = null;
    public static PendingIntent prevPendingIntent = null;
    public static PendingIntent nextPendingIntent = null;

    public static boolean isNonUpdateNotification = false;
    /**
     * Tracks whose grade is above this value are skipped by playNext and playPrev. For example,
     * with grade 1, tracks of grade 0 and 1 qualify and a track of grade 2 is passed over.
     */
    public static int grade = 0;

    static long preCurrentPosition = -1;
    /**
     * Created on first use by updateNotification and reused for every later notification.
     */
    static MediaSession mediaSession;
    /**
     * Handler of the newest watcher; play clears its callbacks before it starts a new one.
     */
    static Handler watchHandler;
    /**
     * Indexed by MusicData.type to get the cache subdirectory. setup replaces it at once on the
     * caller's thread, so names must be added after setup.
     */
    static List<String> dataTypeDirNames = new ArrayList<String>();

    /**
     * Reads Unity's current activity, so a Unity activity must exist. The one-time registration
     * runs on the UI thread and is guarded by isInitRemoteControlClient, so repeated calls only
     * reset the directory names and set isSetup again.
     */
    public static void setup() {
        final Activity activity = com.unity3d.player.UnityPlayer.currentActivity;
        dataTypeDirNames = new ArrayList<String>();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInitRemoteControlClient == false) {
                    // Applies only from KitKat up to before Lollipop; on other levels
                    // mRemoteControlClient stays null and no audio focus is requested.
                    if((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        mEventReceiver = new ComponentName(activity.getApplicationContext(), MusicIntentReceiver.class.getName());
                        AudioManager.OnAudioFocusChangeListener listner = new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int foucusChange) {
                                android.util.Log.d("FirebirdUnityPlugin", "onAudioFocusChange");
                            }
                        };
                        mAudioManager.requestAudioFocus(listner, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        mAudioManager.registerMediaButtonEventReceiver(mEventReceiver);
                        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                        mediaButtonIntent.setComponent(mEventReceiver);
                        mMediaPendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, mediaButtonIntent, 0);
                        mRemoteControlClient = new RemoteControlClient(mMediaPendingIntent);
                        mAudioManager.registerRemoteControlClient(mRemoteControlClient);
                        // Lock-screen and headset controls get play, pause, next and stop.
                        mRemoteControlClient.setTransportControlFlags(
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                                        RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                                        RemoteControlClient.FLAG_KEY_MEDIA_NEXT |
                                        RemoteControlClient.FLAG_KEY_MEDIA_STOP);
                    }
                    TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    PhoneStateListener psl = new PhoneStateListener() {
                        // The listener runs on the UI thread, where pause would wait forever for a
                        // play whose task is queued behind it, so pause runs on a thread of its own.
                        final Runnable pauser = new Runnable() {
                            @Override
                            public void run() {
                                SoundManager.pause();
                            }
                        };

                        @Override
                        public void onCallStateChanged(int state, String phoneNumber) {
                            // Both a ringing call and an answered call pause playback; the idle
                            // state does nothing, so playback does not resume when a call ends.
                            switch (state) {
                                case TelephonyManager.CALL_STATE_RINGING:
                                    new Thread(pauser).start();
                                    break;
                                case TelephonyManager.CALL_STATE_OFFHOOK:
                                    new Thread(pauser).start();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    tm.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);
                    // Set only after the listener is registered; play waits on this flag.
                    isInitRemoteControlClient = true;
                }
                isSetup = true;
            }
        });
    }

    /**
     * Appends, so the nth name added serves tracks of type n-1; the first name added serves type
     * 0.
     */
    public static void addDataTypeDirName(String v) {
        android.util.Log.d("FirebirdUnityPlugin", "データディレクトリ名: " + v);
        dataTypeDirNames.add(v);
    }

    public static void setGrade(int v) {
        grade = v;
    }

    /**
     * Scans forward from currentIndex+1 with wraparound for the first track allowed by grade, for
     * at most size steps. The last step lands on currentIndex itself. If nothing qualifies, the
     * index stays the same. Example: with size 5, currentIndex 3, grade 1 and grades [0,2,0,2,2],
     * step 0 checks index 4 (grade 2, skipped) and step 1 wraps 5 to 0 (grade 0, chosen).
     */
    public static void playNext() {
        for(int i = 0; i < musicData.size(); i++) {
            int nextIndex = currentIndex + i + 1;
            // currentIndex+i+1 is at most currentIndex+size, so a single subtraction always brings
            // it back into range while currentIndex is valid.
            if(musicData.size() <= nextIndex) {
                nextIndex = nextIndex - musicData.size();
            }
            MusicData nextitem;
            if (isShuffle == false) {
                nextitem = musicData.get(nextIndex);
            } else {
                nextitem = shuffleMusicData.get(nextIndex);
            }
            if(grade >= nextitem.grade) {
                currentIndex = nextIndex;
                break;
            }
        }
        // Seeks the current player to 0 before any new play, so a track that is selected but not
        // played starts from the beginning.
        setCurrentTime(0f);

        // With playedIndex at 4 after the watcher ends the last of five tracks, a wrap to 0 does
        // not play. After a manual play, playedIndex is -1, so any index plays.
        if(getLoop() == 0) {
            // 先頭に戻った場合は再生しない
            if (playedIndex < currentIndex) {
                play(currentIndex);
            }
        } else if(getLoop() == 1) {
            play(currentIndex);
        } else if(getLoop() == 2) {
            //何もしない
        }
    }

    /**
     * Mirrors playNext backwards; currentIndex-i-1 is never below -size, so one addition of size
     * puts it back into range.
     */
    public static void playPrev() {
        for(int i = 0; i < musicData.size(); i++) {
            int nextIndex = currentIndex - i - 1;
            if(nextIndex < 0) {
                nextIndex = nextIndex + musicData.size();
            }
            MusicData nextitem;
            if (isShuffle == false) {
                nextitem = musicData.get(nextIndex);
            } else {
                nextitem = shuffleMusicData.get(nextIndex);
            }
            if(grade >= nextitem.grade) {
                currentIndex = nextIndex;
                break;
            }
        }
        setCurrentTime(0f);

        // Mode 0 plays unless the choice is the track that just ended. For example, after a wrap
        // stopped on the last track, playPrev to the one before it plays.
        if(getLoop() == 0) {
            if (playedIndex != currentIndex) {
                play(currentIndex);
            }
        } else if(getLoop() == 1) {
            play(currentIndex);
        } else if(getLoop() == 2) {
            //何もしない
        }
    }

    /**
     * Replaces the list without touching currentIndex, so the list must be refilled before the
     * next play or step.
     */
    public static void clearMusicList() {
        musicData = new ArrayList<MusicData>();
    }

    public static void clearShuffleMusicList() {
        shuffleMusicData = new ArrayList<MusicData>();
    }

    /**
     * Appends, so the insertion position is the index that play and the other methods use; name is
     * the key setShuffle matches on.
     */
    public static void addMusicList(String id, int order, String name, String musicTitle, String albumTitle, String artistName, String fraction, int type, int grade) {
        MusicData item = new MusicData();

        item.grade = grade;
        item.type = type;
        item.id = id;
        item.order = order;
        item.name = name;
        item.musicTitle = musicTitle;
        item.albumTitle = albumTitle;
        item.artistName = artistName;
        item.fraction = fraction;
        musicData.add(item);
    }

    public static void addShuffleMusicList(String id, int order, String name, String musicTitle, String albumTitle, String artistName, String fraction, int type, int grade) {
        MusicData item = new MusicData();

        item.grade = grade;
        item.type = type;
        item.id = id;
        item.order = order;
        item.name = name;
        item.musicTitle = musicTitle;
        item.albumTitle = albumTitle;
        item.artistName = artistName;
        item.fraction = fraction;
        shuffleMusicData.add(item);
    }

    /**
     * Blocks the calling thread in 10 ms steps until setup's UI task has finished. If setup was
     * called from another thread and play runs on the UI thread before that task, the wait never
     * ends.
     */
    public static void play(int index) {
        final Activity activity = com.unity3d.player.UnityPlayer.currentActivity;
        isLoading = true;

        currentIndex = index;
        playedIndex = -1;
        while (isInitRemoteControlClient == false) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The player work runs on the UI thread, so the prepared listener and watcher
                // Handler created below belong to its looper.
                cacheDir = activity.getCacheDir();
                MusicData item;
                if (!isShuffle) {
                    item = musicData.get(currentIndex);
                } else {
                    item = shuffleMusicData.get(currentIndex);
                }

                // item.type must be a valid index into dataTypeDirNames. An out-of-range type
                // throws here on the UI thread, outside the IOException catch, so isLoading stays
                // true.
                String dirType = dataTypeDirNames.get(item.type);
                // For example, cache /c, type dir bgm, id 12 and name a.mp3 give /c/bgm/12/a.mp3.
                String targetPath = cacheDir.getAbsolutePath() + "/" + dirType + "/" + item.id + "/" + item.name;
                String artworkPath = cacheDir.getAbsolutePath() + "/" + dirType + "/" + item.id + "/artwork.jpg";
                android.util.Log.d("FirebirdUnityPlugin", "対象MP3ファイルパス : " + targetPath);
                android.util.Log.d("FirebirdUnityPlugin", "対象アートワークファイルパス : " + artworkPath);

                // readBinaryFile returns null on any failure; turning that into
                // FileNotFoundException sends a missing track down the same dialog path as the
                // other I/O errors.
                byte[] data = readBinaryFile(activity, targetPath);

                try {
                    if (data == null) {
                        throw new java.io.FileNotFoundException(targetPath);
                    }
                    // The bytes are copied into a fresh temp file in cacheDir, and the player
                    // reads from that file's descriptor.
                    File tempMp3 = File.createTempFile("musictemp", "mp3", cacheDir);
                    tempMp3.deleteOnExit();
                    FileOutputStream fos = new FileOutputStream(tempMp3);
                    fos.write(data);
                    fos.close();

                    android.util.Log.d("FirebirdUnityPlugin", "TEMPファイル作成成功");
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer(); //mediaplayerインスタンス生成
                    }
                    FileInputStream fis = new FileInputStream(tempMp3);
                    // reset returns the player to the idle state, which setDataSource needs,
                    // whatever state the last track left it in.
                    mediaPlayer.stop();
                    android.util.Log.d("FirebirdUnityPlugin", "MediaPlayer停止");
                    mediaPlayer.reset();
                    android.util.Log.d("FirebirdUnityPlugin", "MediaPlayerリセット");
                    mediaPlayer.setDataSource(fis.getFD());
                    android.util.Log.d("FirebirdUnityPlugin", "MediaPlayer MP3読み込み完了");

                    mediaPlayer.setLooping(false);
                    android.util.Log.d("FirebirdUnityPlugin", "MediaPlayer Loop = false");

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (prepareStop == false) {
                                mediaPlayer.start(); //mediaplayerスタート
                            }
                            prepareStop = false;
                        }
                    });

                    // Prepares synchronously on the UI thread, so the track is ready before start
                    // and before getDuration is read below.
                    mediaPlayer.prepare();
                    android.util.Log.d("FirebirdUnityPlugin", "MediaPlayer 再生準備");
                    mediaPlayer.start();
                    android.util.Log.d("FirebirdUnityPlugin", "MediaPlayer 再生開始");
                    // Arms the watcher for this track.
                    isComplete = false;

                    // Restarts the wall-clock count that each watcher tick adds to.
                    preTime = System.currentTimeMillis();
                    playTime = 0;

                    // 曲の終了間際を監視して次の曲へ進める
                    if (watchHandler != null) {
                        // Stops the previous track's watcher so that only one watcher can advance
                        // playback.
                        watchHandler.removeCallbacksAndMessages(null);
                    }
                    final Handler _handler = watchHandler = new Handler();
                    // Polls every 10 ms. Once less than 1000 ms remain, it fires once, because
                    // isComplete blocks any repeat, and then stops rescheduling. Each play starts
                    // its own watcher and ends the one before.
                    _handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playTime += System.currentTimeMillis() - preTime;
                            preTime = System.currentTimeMillis();

                            // With a duration of 180000 and a position of 179200, 800 ms remain
                            // and the watcher fires. The player is paused before the natural end,
                            // so the track changes about a second early.
                            if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() < 1000 && !isComplete) {
                                isComplete = true;
                                mediaPlayer.pause();
                                playedIndex = currentIndex;
                                // Sets playedIndex before playNext, so mode 0's comparison in
                                // playNext can tell a wrap from a forward step.
                                if(getLoop() == 0) {
                                    //最後に再生した曲だったらstopにする為のフラグを立てる
                                    if (musicData.size() == currentIndex + 1) {
                                        prepareStop = true;
                                    } else {
                                        prepareStop = false;
                                    }
                                    playNext();
                                } else if(getLoop() == 1) {
                                    playNext();
                                } else if(getLoop() == 2) {
                                    // Mode 2 replays the same index through play, which resets
                                    // playedIndex and starts a new watcher.
                                    play(currentIndex);
                                }
                            } else {
                                _handler.postDelayed(this, 10);
                            }
                        }
                    }, 10);
                    fis.close();
                    // The player holds its own descriptor, so the copy can go at once.
                    tempMp3.delete();

                    // Lollipop and later use the media-style notification; older levels push state
                    // and metadata to the remote control client. A missing artwork.jpg gives a
                    // null bitmap in either path.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        updateNotification(activity, true);
                        isNonUpdateNotification = false;
                    } else {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        android.util.Log.d("FirebirdUnityPlugin", "アートワーク読み込み開始");
                        byte[] artwork_data = readBinaryFile(activity, artworkPath);
                        android.util.Log.d("FirebirdUnityPlugin", "アートワーク読み込み完了");
                        Bitmap artwork = artwork_data == null ? null : BitmapFactory.decodeByteArray(artwork_data, 0, artwork_data.length, option);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {   //ICE_CREAM_SANDWICH = Android4.0 APIレベル14
                            mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                            mRemoteControlClient
                                    .editMetadata(true)
                                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, item.artistName)
                                    .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, item.albumTitle)
                                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, item.musicTitle)
                                    .putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, mediaPlayer.getDuration())
                                    .putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork)
                                    .apply();
                        }
                    }

                    // Stored after start, so it matches the track that is now loaded.
                    currentDuration = mediaPlayer.getDuration();

                    // The equalizer and visualizer attach to the audio session of the player at
                    // its first successful play, and only once per process.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                        if(!isPlayerInit) {
                            isPlayerInit = true;
                            //audioSessionId取得
                            int audioSessionId = mediaPlayer.getAudioSessionId();

                            //②イコライザ生成
                            mEqualizer = new Equalizer(0, audioSessionId);

                            //③イコライザ有効化
                            mEqualizer.setEnabled(true);

                            mVisualizer = new Visualizer(audioSessionId);
                            // Uses the largest capture size the visualizer allows.
                            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]); // 0 または 1 を指定することもできる
                            Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
                                @Override
                                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                                    mBytes = bytes;
                                }

                                @Override
                                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                                    mFFTBytes = bytes;
                                }
                            };
                            // Captures at half the maximum rate and delivers both waveform and FFT
                            // data to the fields above.
                            mVisualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate() / 2, true, true);
                            mVisualizer.setEnabled(true);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    }
                                }
                            });
                        }
                    }

                    // Cleared when the try block completes, or after an error below. The getters
                    // wait on this flag.
                    isLoading = false;
                } catch (java.io.IOException e) {
                    isLoading = false;
                    new AlertDialog.Builder(activity)
                            .setTitle("dialog: ")
                            .setMessage("再生エラー" + e.getMessage())
                            .setPositiveButton("OK", null)
                            .show();
                }
            }
        });
    }
    public static void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        final Activity activity = com.unity3d.player.UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "onCompletion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the whole media notification from the current track. It always posts with id 0, so
     * each call replaces the one before, and every call updates the same media session.
     */
    public static void updateNotification(Activity activity, boolean isPlaying) {
        cacheDir = activity.getCacheDir();

        MusicData item;
        if (!isShuffle) {
            item = musicData.get(currentIndex);
        } else {
            item = shuffleMusicData.get(currentIndex);
        }

        // Builds the same cacheDir/dirType/id/artwork.jpg path that play uses, so the same
        // type-index rule applies.
        String dirType = dataTypeDirNames.get(item.type);
        String artworkPath = cacheDir.getAbsolutePath() + "/" + dirType + "/" + item.id + "/artwork.jpg";

        BitmapFactory.Options option = new BitmapFactory.Options();
        byte[] artwork_data = readBinaryFile(activity, artworkPath);
        Bitmap artwork = artwork_data == null ? null : BitmapFactory.decodeByteArray(artwork_data, 0, artwork_data.length, option);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (mediaSession == null) {
                mediaSession = new MediaSession(activity, "Firebird Platform SDK");
            }
            MediaMetadata.Builder mmb = new MediaMetadata.Builder();
            mmb.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, artwork);
            mmb.putString(MediaMetadata.METADATA_KEY_ARTIST, item.artistName);
            mmb.putString(MediaMetadata.METADATA_KEY_TITLE, item.musicTitle);
            mediaSession.setMetadata(mmb.build());
            mediaSession.setActive(true);
            mediaSession.setCallback(new MediaSession.Callback() {});
            mediaSession.setFlags(android.media.session.MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // Reports position 0 at normal speed, with PLAYING or PAUSED taken from the argument.
            mediaSession.setPlaybackState(new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY)
                    .setState(isPlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, 0, 1.0f)
                    .build());

            // Each button intent is built once and reused. Its operateType extra tells
            // MusicIntentReceiver which button was pressed.
            if(prevButtonIntent == null) {
                prevButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                prevButtonIntent.setComponent(new ComponentName(activity, MusicIntentReceiver.class.getName()));
                prevButtonIntent.putExtra("operateType", "prev");
                prevPendingIntent = PendingIntent.getBroadcast(activity, 10000, prevButtonIntent, 0);
            }

            if(pauseButtonIntent == null) {
                pauseButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                pauseButtonIntent.setComponent(new ComponentName(activity, MusicIntentReceiver.class.getName()));
                pauseButtonIntent.putExtra("operateType", "pause");
                pausePendingIntent = PendingIntent.getBroadcast(activity, 10001, pauseButtonIntent, 0);
            }

            if(nextButtonIntent == null) {
                nextButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                nextButtonIntent.setComponent(new ComponentName(activity, MusicIntentReceiver.class.getName()));
                nextButtonIntent.putExtra("operateType", "next");
                nextPendingIntent = PendingIntent.getBroadcast(activity, 10002, nextButtonIntent, 0);
            }

            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.Notification.Builder noti = new android.app.Notification.Builder(activity);
            noti.setShowWhen(false);
            noti.setStyle(new android.app.Notification.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2));
            noti.setColor(0xFF000000);
            noti.setLargeIcon(artwork);
            // Looks up the drawable by name in the app package; getIdentifier returns 0 if none
            // exists.
            noti.setSmallIcon(activity.getResources().getIdentifier("notification_icon", "drawable", activity.getPackageName()));
            noti.setContentText(item.artistName)
                    .setContentInfo(item.albumTitle)
                    .setContentTitle(item.musicTitle);

            noti.addAction(activity.getResources().getIdentifier("firebird_playericon_prev", "drawable", activity.getPackageName()),"prev", prevPendingIntent);
            // Only the icon changes: both branches send the label "pause" and the same
            // pausePendingIntent, so the receiver gets one toggle command.
            if (isPlaying) {
                noti.addAction(activity.getResources().getIdentifier("firebird_playericon_pause", "drawable", activity.getPackageName()),"pause", pausePendingIntent);
            } else {
                noti.addAction(activity.getResources().getIdentifier("firebird_playericon_play", "drawable", activity.getPackageName()),"pause", pausePendingIntent);
            }
            noti.addAction(activity.getResources().getIdentifier("firebird_playericon_next", "drawable", activity.getPackageName()),"next", nextPendingIntent);

            notificationManager.notify(0, noti.build());
        }
    }

    /**
     * Returns false before the first play, once any load in progress has finished.
     */
    public static boolean isPlaying() {
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    public static void pause() {
        final Activity activity = com.unity3d.player.UnityPlayer.currentActivity;
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        // まだ一度も再生していない場合は何もしない
        if (mediaPlayer == null) {
            return;
        }
        // Pauses on the calling thread right away; only the notification or remote control update
        // is posted to the UI thread.
        mediaPlayer.pause();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before Lollipop, only the remote control client's state changes.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    updateNotification(activity, false);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {   //ICE_CREAM_SANDWICH = Android4.0 APIレベル14
                        mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                    }
                }
            }
        });
    }

    /**
     * Waits for any load, then starts the player on the caller's thread; it needs a player from an
     * earlier play.
     */
    public static void resume() {
        final Activity activity = com.unity3d.player.UnityPlayer.currentActivity;
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        mediaPlayer.start();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    updateNotification(activity, true);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {   //ICE_CREAM_SANDWICH = Android4.0 APIレベル14
                        mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                    }
                }
            }
        });
    }

    /**
     * Returns the loaded track's length in ms, after any load in progress has finished.
     */
    public static int duration() {
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        return mediaPlayer.getDuration();
    }

    /**
     * Returns 0 within the last 999 ms, the window in which the watcher fires. For example, with a
     * duration of 180000, position 179100 is at least 179001, so it reports 0.
     */
    public static int getCurrentTime() {
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        return mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration() - 999 ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Takes seconds and truncates to ms; 1.5 seeks to 1500.
     */
    public static void setCurrentTime(float time) {
        mediaPlayer.seekTo((int)(time * 1000f));
    }

    public static boolean getShuffle() {
        return isShuffle;
    }

    /**
     * Reads the current track from the list that is still active, then flips the flag. It then
     * finds the first entry with the same name in the new list. If no name matches, currentIndex
     * keeps its number and may point at another track.
     */
    public static void setShuffle(boolean _check) {
        MusicData item;
        if (!isShuffle) {
            item = musicData.get(currentIndex);
        } else {
            item = shuffleMusicData.get(currentIndex);
        }
        isShuffle = _check;
        ArrayList<MusicData> temp_data = isShuffle == false ? musicData : shuffleMusicData;
        for (int i = 0; i < temp_data.size(); i++) {
            MusicData t = temp_data.get(i);
            if(t.name.equals(item.name)) {
                currentIndex = i;
                break;
            }
        }
    }

    public static int getLoop() {
        return loop;
    }

    /**
     * Any int is accepted. Values other than 0, 1 and 2 make playNext and playPrev only select and
     * seek, and make the watcher only pause.
     */
    public static void setLoop(int _check) {
        loop = _check;
    }

    /**
     * Stops without touching the notification, the remote control client or the watcher state.
     */
    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * When not playing, or before the visualizer's first capture, returns spectrumDataCount zeros.
     */
    public static float[] getSpectrums() {
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }

        float ret[] = new float[spectrumDataCount];
        // isPlaying waits on isLoading again, then both capture arrays must exist.
        if (isPlaying() == true && mFFTBytes != null && mBytes != null) {
            int dl = mFFTBytes.length / spectrumDataCount;
            int i1 = 0;
            for (int i = 0; i < spectrumDataCount; i++) {
                i1 = i * dl;
                // Reads index i of both arrays up to spectrumDataCount-1, so each capture must be
                // at least that long. The arithmetic is integer and uses signed bytes: with an FFT
                // byte of 10 and a waveform byte of -20, -140/50 gives -2, and (10-2)/2 gives 4.0.
                ret[i] = (mFFTBytes[i] + (mBytes[i] - 120) / 50) / 2.0f;
            }
        } else {
            for (int i = 0; i < spectrumDataCount; i++) {
                ret[i] = 0.0f;
            }
        }
        return ret;
    }

    /**
     * Waits for any load, so the index it returns is the one whose track is actually loaded.
     */
    public static int getCurrentIndex() {
        while (isLoading == true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        return currentIndex;
    }

    /**
     * Reads the whole file in 1024-byte chunks. Any exception, such as a missing file, returns
     * null. An empty file gives an empty array, not null.
     */
    public static byte[] readBinaryFile(Activity activity, String fileName) {
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        byte[] data = new byte[1024];
        int size;
        try {
            File srcFile = new File(fileName);
            in = new FileInputStream(srcFile);
            out = new ByteArrayOutputStream();
            while (true) {
                size = in.read(data);
                // read returns -1 at the end of the stream, which ends the loop.
                if (size <= 0)
                    break;
                out.write(data, 0, size);
            }
            out.close();
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Wall-clock ms of the watcher's previous tick; play resets it.
     */
    static long preTime;
    /**
     * Total wall-clock ms the watcher has counted since the last play.
     */
    static long playTime;
}
