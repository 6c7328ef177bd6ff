package org.elvelix.asteroidsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Color;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app as Robolectric launches it, with a GL thread stand-in drawing the frames. Controls are
 * tried on a 400x120 surface: counts scale with the area, so it holds no rock and no enemy to bump the ship.
 */
@RunWith(RobolectricTestRunner.class)
public class AsteroidsZTest {
	AndroidLauncher app; View view; GLThread thread; AsteroidsZ game; Ship ship;

	@Before public void launch() { app = Robolectric.buildActivity(AndroidLauncher.class).setup().get(); view = ((AndroidGraphics)app.getGraphics()).getView(); }

	/**
	 * Keeps this one ship; the game is whichever listener libGDX holds, the AsteroidsZ that
	 * AndroidLauncher created.
	 */
	void surface(int width, int height) { thread = new GLThread(app, width, height); game = (AsteroidsZ)Gdx.app.getApplicationListener(); ship = game.ship; }

	InputEvent[] key(int code) { return new InputEvent[] {new KeyEvent(KeyEvent.ACTION_DOWN, code), new KeyEvent(KeyEvent.ACTION_UP, code)}; }
	/**
	 * Android's y grows downward, so on the 400x120 surface (300, 30) is the top-right quarter,
	 * (100, 90) the bottom-left and (300, 90) the bottom-right.
	 */
	InputEvent[] touch(float x, float y) { return new InputEvent[] {MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)}; }
	void send(InputEvent e) { if (e instanceof KeyEvent) view.dispatchKeyEvent((KeyEvent)e); else view.dispatchTouchEvent((MotionEvent)e); }

	/** Holds a control for a second and lets it go; returns how much the reading grew while it was held. */
	float held(InputEvent[] control, Supplier<Float> reading) {
		float before = reading.get(); send(control[0]); thread.drawFrames(60);
		// Growth is read while the control is still down; the one extra frame lets the game handle
		// the release before the check below.
		float grown = reading.get() - before; send(control[1]); thread.drawFrames(1);
		assertFalse(ship.isThrusting || ship.isRotatingLeft || ship.isRotatingRight);
		return grown;
	}
	float speedX() { return ship.body.getLinearVelocity().x; }
	float spin() { return ship.body.getAngularVelocity(); }

	@Test public void startsWithTheWorldBuiltFromTheSurface() {
		assertEquals("AsteroidsZ", app.getTitle());
		surface(1920, 1080);
		assertEquals(Color.WHITE, ship.color); assertEquals(0, ship.body.getPosition().len(), 0);
		// assertSame on the class demands exactly the game's InputProcessor, not a subclass.
		assertSame(InputProcessor.class, Gdx.input.getInputProcessor().getClass());
		for (Ship enemy : game.ships) assertNotEquals(0, enemy.body.getLinearVelocity().y, 0); // each drifts at its own random velocity
		thread.drawFrames(1);
		assertEquals(41, game.rocks.size); assertEquals(10, game.ships.size);
	}

	@Test public void drawsDashboardAndStars() {
		// Has no assertion: it passes if a frame with both extras switched on draws without
		// throwing.
		surface(1920, 1080); game.drawDashboard = true; game.drawStars = true;
		thread.drawFrames(1);
	}

	@Test public void thrustsAlongHeadingByKeyAndTopRightTouch() {
		surface(400, 120); // angle 0 heads along +x
		assertEquals(35, held(key(KeyEvent.KEYCODE_S), this::speedX), 0.1f);
		assertEquals(35, held(touch(300, 30), this::speedX), 0.1f);
		// Pressed at (300, 30) but released at (100, 90): held's check still needs thrust to end.
		assertEquals(35, held(new InputEvent[] {touch(300, 30)[0], touch(100, 90)[1]}, this::speedX), 0.1f); // lifted in another quadrant
		assertEquals(0, ship.body.getLinearVelocity().y, 0.001f);
	}

	@Test public void turnsLeftByKeyAndBottomLeftTouch() {
		surface(400, 120);
		// Angular velocity is in radians per second, positive counterclockwise, so a left turn
		// raises it by about 1.65.
		assertEquals(1.65f, held(key(KeyEvent.KEYCODE_A), this::spin), 0.05f);
		assertEquals(1.65f, held(touch(100, 90), this::spin), 0.05f);
	}

	@Test public void turnsRightByKeyAndBottomRightTouch() {
		surface(400, 120);
		assertEquals(-1.65f, held(key(KeyEvent.KEYCODE_D), this::spin), 0.05f);
		assertEquals(-1.65f, held(touch(300, 90), this::spin), 0.05f);
	}

	@Test public void topLeftTouchAndUnmappedKeyChangeNothing() {
		surface(400, 120);
		assertEquals(0, held(touch(100, 30), this::speedX), 0); assertEquals(0, held(key(KeyEvent.KEYCODE_W), this::spin), 0);
		assertEquals(0, ship.body.getLinearVelocity().len() + Math.abs(spin()), 0);
	}

	@Test public void idleTorqueStopsAClockwiseSpin() {
		surface(400, 120);
		// Spins up clockwise, then leaves the controls alone for 600 frames and expects the spin
		// back within 0.005 of zero.
		held(key(KeyEvent.KEYCODE_D), this::spin); thread.drawFrames(600);
		assertEquals(0, spin(), 0.005f);
	}

	@Test public void idleThrustSlowsADriftOffTheHeading() {
		surface(400, 120);
		held(key(KeyEvent.KEYCODE_S), this::speedX);
		// A left turn held for 80 frames swings the heading away from the +x drift; with no
		// control held, the speed must then drop over the next 60 frames.
		InputEvent[] left = key(KeyEvent.KEYCODE_A); send(left[0]); thread.drawFrames(80); send(left[1]);
		float speed = ship.body.getLinearVelocity().len(); thread.drawFrames(60);
		assertTrue(ship.body.getLinearVelocity().len() < speed);
	}
}
