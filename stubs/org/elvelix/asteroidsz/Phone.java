package org.elvelix.asteroidsz;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for a phone starting the app: Robolectric launches AndroidLauncher, GLThread gives it a
 * 1920x1080 surface and draws ten seconds of frames. Run it with: mvn test -Dtest=Phone
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	@Test public void start() {
		AndroidLauncher app = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		GLThread thread = new GLThread(app, 1920, 1080);
		AsteroidsZ game = (AsteroidsZ)Gdx.app.getApplicationListener();
		for (int second = 1; second <= 10; second++) {
			thread.drawFrames(60);
			System.out.printf("%s %dx%d, %d s: %d rocks, %d enemy ships, player at %s%n", app.getTitle(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), second, game.rocks.size, game.ships.size, game.ship.body.getPosition());
		}
	}
}
