package com.draderel.unityutilities;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's activity hosting the game. It hands its lifecycle calls and activity results on to
 * every plug-in added to it, in the order they were added.
 */
public class UnityPluginActivity extends UnityPlayerActivity {
    private static UnityPluginActivity _current;

    /**
     * Copied on write, so a plug-in may add or remove plug-ins while a call is handed on.
     */
    private final CopyOnWriteArrayList<BaseUnityPlugin> _plugins = new CopyOnWriteArrayList<BaseUnityPlugin>();

    /**
     * The live activity: null before onCreate and after onDestroy.
     */
    public static UnityPluginActivity getCurrent() {
        return _current;
    }

    public static void unitySendMessage(String gameObjectName, String methodName, String message) {
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, message);
    }

    /**
     * A plug-in already added is not added twice.
     */
    public void addPlugin(BaseUnityPlugin plugin) {
        _plugins.addIfAbsent(plugin);
    }

    public void removePlugin(BaseUnityPlugin plugin) {
        _plugins.remove(plugin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _current = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        _plugins.forEach(BaseUnityPlugin::onStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        _plugins.forEach(BaseUnityPlugin::onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        _plugins.forEach(BaseUnityPlugin::onPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        _plugins.forEach(BaseUnityPlugin::onStop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _plugins.forEach(BaseUnityPlugin::onDestroy);
        if (_current == this) {
            _current = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        _plugins.forEach(plugin -> plugin.onActivityResult(this, requestCode, resultCode, data));
    }
}
