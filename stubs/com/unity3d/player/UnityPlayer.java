package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's class, so that the plug-in compiles and runs without the engine.
 * Only the member the plug-in reads. It is left out of the packaged jar: a game's own build brings
 * the real class, and the engine sets currentActivity to its running Activity.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
