/*
 * Stand-in for the Unity engine's player lifecycle callbacks (the engine is a host program and is not rebuilt here).
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
