/*
 * Service connection that holds a reference to the main game activity and receives the connect and
 * disconnect callbacks for a bound service.
 */
package com.game.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GameMainServiceConnection implements ServiceConnection {
  final GameMainActivity activity;

  GameMainServiceConnection(GameMainActivity gameMainActivity) {
    this.activity = gameMainActivity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }
}
