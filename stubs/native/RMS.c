/*
 * Stand-in for the game engine's native library "RMS" (it comes with the Unity export, which is
 * not rebuilt here): an empty library built for this machine, so that UnityPlayerActivity's
 * System.loadLibrary("RMS") finds it and the activity starts.
 */
