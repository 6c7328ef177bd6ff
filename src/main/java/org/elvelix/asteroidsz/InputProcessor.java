/*
 * Turns key presses and screen touches into the player ship's thrust and rotation flags, which
 * AsteroidsZ reads every frame to apply forces. Keys S, A and D drive thrust, left and right
 * turns, touches map screen quadrants to the same flags, and every handler returns false so events
 * stay unhandled.
 */
package org.elvelix.asteroidsz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

public class InputProcessor extends InputAdapter {

	protected AsteroidsZ asteroidsZ;
	// Where each pointer went down, so touchUp clears what that press set.
	protected int[] downX = new int[Gdx.input.getMaxPointers()], downY = new int[Gdx.input.getMaxPointers()];
	
	@Override

	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		downX[pointer] = screenX; downY[pointer] = screenY;
		// Touch coordinates start at the top-left with y pointing down, so thrust is the
		// upper-right quadrant, left turn the lower-left and right turn the lower-right; the
		// upper-left quadrant and points exactly on a midline set nothing.
		if (insideThrust(screenX, screenY)) asteroidsZ.ship.isThrusting = true;
		if (insideLeft(screenX, screenY)) asteroidsZ.ship.isRotatingLeft = true;  
		if (insideRight(screenX, screenY)) asteroidsZ.ship.isRotatingRight = true;
		return false;
	}
	
	@Override

	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		// The quadrant where this pointer went down is cleared, wherever the finger lifts.
		if (insideThrust(downX[pointer], downY[pointer])) asteroidsZ.ship.isThrusting = false;
		if (insideLeft(downX[pointer], downY[pointer])) asteroidsZ.ship.isRotatingLeft = false;  
		if (insideRight(downX[pointer], downY[pointer])) asteroidsZ.ship.isRotatingRight = false;
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Each key sets only its own flag; holding A and D together leaves both set, and the
		// torque code then favors the right turn.
		if (Keys.S==keycode) asteroidsZ.ship.isThrusting = true;
		if (Keys.A==keycode) asteroidsZ.ship.isRotatingLeft = true;  
		if (Keys.D==keycode) asteroidsZ.ship.isRotatingRight = true;
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (Keys.S==keycode) asteroidsZ.ship.isThrusting = false;
		if (Keys.A==keycode) asteroidsZ.ship.isRotatingLeft = false;  
		if (Keys.D==keycode) asteroidsZ.ship.isRotatingRight = false;
		return false;
	}

	protected boolean insideThrust(int screenX, int screenY) {
		boolean result = false; 
		int w = Gdx.graphics.getWidth(); int h = Gdx.graphics.getHeight();
		if (screenX > w/2 && screenY < h/2)
		{
			result = true;
		}
		return result;
	}
	
	protected boolean insideLeft(int screenX, int screenY) {
		boolean result = false; 
		int w = Gdx.graphics.getWidth(); int h = Gdx.graphics.getHeight();
		if (screenX < w/2 && screenY > h/2)
		{
			result = true;
		}
		return result;
	}
	
	protected boolean insideRight(int screenX, int screenY) {
		boolean result = false; 
		int w = Gdx.graphics.getWidth(); int h = Gdx.graphics.getHeight();
		if (screenX > w/2 && screenY > h/2)
		{
			result = true;
		}
		return result;
	}
	
	public InputProcessor(AsteroidsZ a) { asteroidsZ = a; }

}
