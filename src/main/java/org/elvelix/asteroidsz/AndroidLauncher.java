/*
 * Starts the game when Android creates the activity: onCreate runs the base setup, then gives
 * libGDX a new AsteroidsZ with default configuration.
 */
package org.elvelix.asteroidsz;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The app's activity: hands the game to libGDX.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new AsteroidsZ(), new AndroidApplicationConfiguration());
	}
}
