/*
 * Holds the Box2D definitions, collision shape and control flags for one ship. The constructor
 * fills in a dynamic body definition at the origin and a triangle fixture; a body is then built
 * from them, and attachTo derives thrust and torque from that body's mass and inertia, so it must
 * come after the body exists. Input handlers set the flags, and the force code reads them together
 * with the four derived values.
 */
package org.elvelix.asteroidsz;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Locale;

public class Ship {
		
		public Ship() { bodyDef.type = BodyType.DynamicBody; bodyDef.position.set(0, 0);
		shape = shape(this); fixtureDef.shape = shape; fixtureDef.density = 0.5f; fixtureDef.friction = 0.4f; fixtureDef.restitution = 0.6f; }
		
		public BodyDef bodyDef = new BodyDef(); public Body body;
		public FixtureDef fixtureDef = new FixtureDef();		
		public String toString(String separator, boolean separatorAtStart) {
			String lead = "";
			if (separatorAtStart) lead = separator;
			String s = "%sfullThrottleThrust %05.1f%sidleThrust %05.1f%sfullThrottleTorque %05.1f%sidleTorque %05.1f";
			return String.format(Locale.US, s, lead, fullThrottleThrust, separator, idleThrust, separator, fullThrottleTorque, separator, idleTorque);
		}
		public String toString(String separator) { return toString(separator, false); }
		@Override
		public String toString() { return toString(" "); }
				
		public Color color = Color.WHITE;
		
		//interaction with users affects isThrusting and rotation
		boolean isThrusting = false;
		boolean isRotatingLeft = false; boolean isRotatingRight = false;
		float fullThrottleThrust; float idleThrust; float fullThrottleTorque; float idleTorque;
		float side = 25;
		final float PIXELS_TO_METERS = 100;
		//shape(in physics) is not an alias for shape in graph, it has a collision behavior
		public Shape shape;
		
    	public Vector2 getShapePosition() { return new Vector2(body.getPosition().x - side/2, body.getPosition().y - side/2); }
		protected PolygonShape shape(Ship s) {
			PolygonShape shape = new PolygonShape(); Vector2[] vertices = new Vector2[3];
			// With side 25, halfSide is 12.5 and slendBy about 4.17, giving vertices (-12.5,
			// -8.33), (-12.5, 8.33) and (12.5, 0): a narrow triangle whose nose points along local
			// +x, the direction full thrust pushes.
			float halfSide = s.side/2; float slendBy = halfSide/3;
			vertices[0] = new Vector2(-halfSide, -halfSide+slendBy);
			vertices[1] = new Vector2(-halfSide, halfSide-slendBy);
			vertices[2] = new Vector2(halfSide, 0);
			shape.set(vertices);
			return shape;
		}
		
		//this makes sense only when is attached to a body
		public void attachTo(World world) {
			// Scaling by mass and inertia gives the same response at any size: full thrust
			// accelerates at 35 units/s² and full torque at 1.2 rad/s², while the idle values are
			// a quarter of those, negated so they oppose motion.
			fullThrottleThrust = body.getMass()*35;
			idleThrust = -fullThrottleThrust/4; 
			fullThrottleTorque = body.getInertia()*1.2f;
			idleTorque = -fullThrottleTorque/4;
		}
		
		public void rotateLeft() { isRotatingLeft = true; isRotatingRight = false; }
		public void rotateRight() { isRotatingLeft = false; isRotatingRight = true; }
		
	
	
}
