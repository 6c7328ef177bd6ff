/*
 * Builds a libGDX game around a Box2D world with no gravity. create sets up physics, then the
 * camera and shape renderer, then the arena walls, rocks and enemy ships, and last the player, and
 * only then routes input to InputProcessor. Each render clears the screen and outlines the rocks,
 * enemy ships and player by rotating the renderer's axes to each body's angle. It can print a
 * dashboard, then applies the player's thrust and torque and advances the world one fixed step.
 */
package org.elvelix.asteroidsz;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.Shape.Type;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Locale;

public class AsteroidsZ extends ApplicationAdapter {

	/**
	 * These divide the screen area in pixels rather than count anything directly: on an 800x480
	 * screen, integer division gives 384000/100000 = 3 stars, 384000/50000 = 7 rocks and
	 * 384000/200000 = 1 enemy.
	 */
	int howManyStars =100; int howManyEnemies = 200; int howManyRocks = 50;
	boolean drawStars = false; boolean drawRocks = true; boolean drawEnemies=true; boolean drawDashboard = false;

	//Graphic elements
	OrthographicCamera camera; protected ShapeRenderer theRenderer;
	protected Box2DDebugRenderer debugRenderer; Matrix4 debugMatrix;
	
	//Core elements
	protected World world;
	protected Ship ship;

	//Cosmetic widgets
	Array<Vector2> stars;
	Array<Body>rocks = new Array<Body>();
	Array<Ship> ships = new Array<Ship>();
	float rockSide = 35;

	//First things first
	@Override public void create() {
		// The world must exist before any body is made, and initGraphics sets screenArea, which
		// createAmbiance divides to get the rock and enemy counts.
		initPhysics();
		initGraphics();
		initDomainLogic(); //creates things which must be shown
		// The processor reads ship when events arrive, so it is installed once the player exists.
		Gdx.input.setInputProcessor(new InputProcessor(this));
	}


	@Override public void render () {
		drawBackground(theRenderer);
		theRenderer.end();
		theRenderer.begin(ShapeType.Line);
		drawAmbiance(theRenderer);
		draw(ship);
		if (drawDashboard)	drawDashboard();
		theRenderer.end();
		stepSimulation();
	}

	@Override public void dispose () {
		// Ship shapes hold native Box2D memory and are kept for drawing, so each is freed here;
		// rock shapes are temporary and freed in drawRocks.
		for (Ship s:ships) s.shape.dispose(); ship.shape.dispose();
		world.dispose(); theRenderer.dispose(); debugRenderer.dispose();
	}

	protected void drawBackground(ShapeRenderer r) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (drawStars) drawStars(r);
	}

	protected void drawStars(ShapeRenderer r) {
		r.end();
		r.begin(ShapeType.Point);
		for (Vector2 star:stars) { drawPoint(r, Color.LIGHT_GRAY, star); }
		r.end();
	}

	protected void drawAmbiance(ShapeRenderer r) {
		if (drawRocks) drawRocks(r);
		if (drawEnemies) drawEnemyShips(r);
	}

	protected void drawEnemyShips(ShapeRenderer r) {
		for (Ship ship:ships) draw(theRenderer, ship.body, ship.color, ship.shape);
	}
	
	protected void drawRocks(ShapeRenderer r) {
		for (Body b:rocks) {
			// A fresh box is built per rock: rockSide 35 gives side 70 and half extents of 17.5,
			// the same 35-wide square createRock gave the fixture; disposing it right after
			// drawing frees its native memory.
			float side = this.rockSide*2; //this is a fake, a rock's side is a rectangle with this side
			PolygonShape shape = new PolygonShape(); shape.setAsBox(side/4, side/4);
			draw(theRenderer, b, Color.BROWN,  shape); 
			shape.dispose();
		}
	}

	protected void draw(Ship s) {
		draw(theRenderer, s.body, s.color, s.shape);
	}

	protected void drawDashboard() {

		// The font and batch are made and freed on every call, and the text uses the batch's own
		// screen-pixel projection, so it sits at the top-left corner (1, height-1) whatever the
		// camera shows.
		BitmapFont font = new BitmapFont();
		SpriteBatch batch = new SpriteBatch();
		
		Body body = ship.body;
		MassData massData = body.getMassData();
		
		Vector2 v = body.getLinearVelocity();
		
		float bearing = body.getAngle()*MathUtils.radiansToDegrees;  
		
		String thrust_status = "";
		String rotate_status = "";
		if (ship.isThrusting) thrust_status = "thrusting";
		if (ship.isRotatingLeft || ship.isRotatingRight) rotate_status = "rotating";
			
		// Each %05.1f pads to five characters with zeros, so 3.5 prints as 003.5; the pointers
		// entry is always filled with 0.
		String data = 
		String.format(Locale.US, 
				"p (%05.1f,  %05.1f) bearing %05.1f\nv (%05.1f, %05.1f)\nva %05.1f\n%s %s\nmass %05.1f\ninertia %05.1f\nMC %05.1f %05.1f\nlocal center %05.1f %05.1f\n%s\nfps %d\npointers %d"
				, body.getPosition().x, body.getPosition().y, bearing
				, v.x, v.y
				, body.getAngularVelocity()
				, thrust_status, rotate_status
				, body.getMass(), body.getInertia()
				, massData.center.x, massData.center.y
				, body.getLocalCenter().x, body.getLocalCenter().y
				, ship.toString("\n")
				, Gdx.graphics.getFramesPerSecond()
				, 0);
		batch.begin(); font.draw(batch, data, 1, Gdx.graphics.getHeight()-1); batch.end();
		batch.dispose(); font.dispose();
	}
	
	protected void stepSimulation() {
		updateBodiesAccordingToUserInput();
		// Box2D clears applied forces after each step, so the forces are reapplied every frame
		// just before stepping; the step is a fixed 1/60 s with 6 velocity and 2 position
		// iterations, whatever the real frame time.
		world.step(1/60F, 6, 2);
	}
	
	//idle thrust and torque act against the current motion, full throttle follows user input
	protected void updateBodiesAccordingToUserInput() {
		Body body = ship.body;
		Vector2 velocity = body.getLinearVelocity();
		float angularVelocity = body.getAngularVelocity();
		float angle = body.getAngle();
		float fullThrottleThrust = ship.fullThrottleThrust; float idleThrust = ship.idleThrust;
		float fullThrottleTorque = ship.fullThrottleTorque; float idleTorque = ship.idleTorque;
		// Unit vector of the heading; the ship's nose points along local +x, so full thrust pushes
		// this way.
		float directionX = MathUtils.cos(angle); float directionY = MathUtils.sin(angle);
		Vector2 thrust = new Vector2();
		// isZero compares the squared length with 0.2, so idle thrust starts above a speed of
		// about 0.45. It points along the velocity, scaled by the negative idleThrust, so it brakes.
		if (!velocity.isZero(0.2f)) thrust.set(velocity).nor().scl(idleThrust);
		if (ship.isThrusting) { thrust.x = directionX*fullThrottleThrust; thrust.y = directionY*fullThrottleThrust; }
		float torque = 0;
		// idleTorque is negative, so multiplying by the spin's sign opposes the spin: at 0.5 rad/s
		// the torque is -fullThrottleTorque/4. Spins within 0.005 rad/s of zero get none.
		if (!MathUtils.isEqual(angularVelocity, 0, 0.005f)) torque = Math.signum(angularVelocity)*idleTorque;
		// Positive torque turns counterclockwise in Box2D; if both flags are set, the right turn
		// wins because it is assigned last.
		if (ship.isRotatingLeft) torque = fullThrottleTorque;
		if (ship.isRotatingRight) torque = -fullThrottleTorque;
		ship.body.applyForceToCenter(thrust, true);
		ship.body.applyTorque(torque, true);
	}
	
	/**
	 * Lower-left corner of a square of the given side centered on the body.
	 */
	protected static Vector2 getShapePosition(Body body, float side) {
		return new Vector2(body.getPosition().x - side/2, body.getPosition().y - side/2);
	}

	protected void drawPoint(ShapeRenderer r, Color color, Vector2 position)
	{
		r.setColor(color); r.identity(); r.translate(position.x, position.y, 0);
		r.point(0, 0, 0);
	}

	/**
	 * side is the shape's Box2D radius; getShapePosition subtracts half of it and the translate
	 * adds it back, so the origin lands on the body's position, the rotation pivots there and the
	 * local polygon vertices fall into world place. Shapes other than polygons and circles are
	 * skipped.
	 */
	protected void draw(ShapeRenderer r, Body body, Color color, Shape shape) {
		float side = shape.getRadius();
		Vector2 position = getShapePosition(body, side);
		//Graphic rotations are done with vertex coordinates. A Body has a fixed position and rotation and features several shapes.
		//Therefore we can not know the position of vertices after an angle change. After receiving user's request it is more convenient to rotate the axes
		float angle = body.getAngle()*MathUtils.radiansToDegrees; //for box2d rotations are in radians, whereas for ShapeRenderer they are degrees 
		r.setColor(color); r.identity();
		r.translate(position.x+(side/2), position.y+(side/2), 0); //this marks the scene of the rotation
		r.rotate(0,0,1,angle);
		if (Type.Polygon == shape.getType()) { 
			PolygonShape p = (PolygonShape)shape;
			int howManyVertex = p.getVertexCount();
			float[] vertices = new float[howManyVertex*2];
			for (int i=0; i<howManyVertex; i++) {
				Vector2 v = new Vector2(); p.getVertex(i, v);
				int destinationIndex = i*2;
				vertices[destinationIndex] = v.x;
				vertices[destinationIndex+1] = v.y;
			}
			r.polygon(vertices);
		}
		if (Type.Circle ==shape.getType()) { r.circle(0,0, side); }
	}
	
	protected void initDomainLogic()
	{
		// createEnemyShip also stores each enemy in the ship field, so createPlayer must run last
		// for ship to hold the player.
		createLevel(world);
		createPlayer(world);
	}


	private void createLevel(World world) {
		createArena(world);
		createAmbiance(world);
	}

	protected void attachShip(World world, Ship ship) { ship.body = world.createBody(ship.bodyDef); ship.body.createFixture(ship.fixtureDef); }

	protected void attachPlayer(World world, Ship ship) { attachShip(world, ship); }

	protected void createPlayer(World world) {
		ship = new Ship();
		ship.color = Color.WHITE;
		attachPlayer(world, ship);
		// attachTo reads the body's mass and inertia, so it works only after attachPlayer has
		// created the body and fixture.
		ship.attachTo(world);
	}
	
	protected void createEnemyShip(World world, Vector2 position, Color color, float angle, Vector2 velocity, float angularVelocity) {
		ship = new Ship();
		ship.color = color;
		// The Ship constructor puts bodies at the origin; these values overwrite the definition
		// before attachShip builds the body from it. The angle here is in radians, unlike
		// createBody, which takes degrees.
		ship.bodyDef.position.x = position.x;ship.bodyDef.position.y = position.y;
		ship.bodyDef.angle = angle;
		ship.bodyDef.linearVelocity.x = velocity.x;ship.bodyDef.linearVelocity.y = velocity.y;
		ship.bodyDef.angularVelocity = angularVelocity;
		attachShip(world, ship);
		ship.attachTo(world);
		ships.add(ship);
	}

	protected void initGraphics() {
		screenArea = Gdx.graphics.getWidth()*Gdx.graphics.getHeight();
		// The viewport is sized in pixels and centered on the origin, so one world unit is one
		// pixel and the view spans -w/2..w/2 by -h/2..h/2, the range randomPosition and
		// createArena use.
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		debugMatrix = camera.combined; 
		theRenderer = new ShapeRenderer();
		theRenderer.setProjectionMatrix(camera.combined);
		stars = randomPositions(screenArea/(howManyStars*1000));
	}

	
	protected void createArena(World world) { 
		// Four kinematic walls one unit thick sit on the screen edges: vertical ones at x = ±w/2
		// with height h, horizontal ones at y = ±h/2 with width w.
		int w = Gdx.graphics.getWidth(); int h = Gdx.graphics.getHeight(); int thickness = 1;
		createBody(world, new Vector2(w/2,0), thickness, h);
		createBody(world, new Vector2(-w/2,0), thickness, h);
		createBody(world, new Vector2(0,h/2), w, thickness);
		createBody(world, new Vector2(0,-h/2), w, thickness);
	}
	
	protected void createAmbiance(World world) { 
		createRocks(world, screenArea / (howManyRocks*1000)); 
		createEnemyShips(world, screenArea / (howManyEnemies*1000));
		}

	protected void createEnemyShips(World world, int howMany) {
		// randomVelocity draws both components from 0 to 100, so enemies start moving up and to
		// the right, never left or down.
		for (int i=0; i<howMany; i++) createEnemyShip(world, randomPosition(), randomColor(), randomAngle(), randomVelocity(100), randomAngularVelocity());
	} 
	
	protected void createRock(World world, Vector2 position) {
		Body rock = createBody(world, position, rockSide, rockSide,
				BodyType.DynamicBody, 
				MathUtils.random(-2, 3));
		rocks.add(rock);
	}
	
	
	protected void createRocks(World world, int howMany) { 
		for (int i=0; i<howMany;i++) createRock(world, randomPosition()); 
	}
	
	/*
	 * Boulders can be reused removing useless to be a wall
	 * */
	protected void createRockWall(World world, Vector2 position) {
		// Stacks rocks in a column from y = -h/3 while y < h/3, each shifted up to 5 pixels
		// sideways from the rounded-up x. With h 480 and side 35, margin is 3 and the step 38, so
		// y runs -160, -122, … 144: 9 rocks.
		int h = Gdx.graphics.getHeight();
		int where = MathUtils.ceil(position.x);
		float y; 
		
		int side = MathUtils.round(rockSide);
		int margin = side/10;
		 
		y = -h/3;
		while (y < h/3 ) {
			Body rock = createBody(world, 
					new Vector2(MathUtils.random(-5, 5)+where, y), 
					side, side, 
					BodyType.DynamicBody, 
					MathUtils.random(-2, 3));
			rocks.add(rock);
			y+=side+margin; 
		}
	}
	
	/**
	 * Takes the angle in degrees and the full width and height; setAsBox wants half extents, hence
	 * the halving. Box2D copies the shape into the fixture, so the local one can be disposed
	 * afterwards.
	 */
	protected Body createBody(World w, Vector2 position, float width, float height, BodyType bodyType, float angle) {
		BodyDef bodyDef = new BodyDef(); 
		bodyDef.type = bodyType; 
		bodyDef.position.set(position.x, position.y);
		bodyDef.angle = MathUtils.degRad * angle;
		Body body = w.createBody(bodyDef);
		FixtureDef fixtureDef = new FixtureDef(); 
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width/2, height/2);
		fixtureDef.shape = shape;
		fixtureDef.density = 0.5f; fixtureDef.friction = 0.4f; fixtureDef.restitution = 0.6f;
		body.createFixture(fixtureDef);
		shape.dispose();
		return body;		
	}
	
	protected Body createBody(World w, Vector2 position, float width, float height, BodyType bodyType) {
		return createBody(w, position, width, height, BodyType.KinematicBody, 0f);
	}
	
	protected Body createBody(World w, Vector2 position, float width, float height) {
		return createBody(w, position, width, height, BodyType.KinematicBody);
	}
	
	protected void initPhysics() {
		Box2D.init();
		debugRenderer = new Box2DDebugRenderer();
		// With zero gravity, bodies move only from their start velocity, collisions and applied
		// forces; true lets resting bodies sleep.
		world = new World(new Vector2(0,0),true);	
	}

	static int colorIndex = 0;
	protected static Vector2 randomPosition() { 
		
		float minX = -Gdx.graphics.getWidth()/2;
		float maxX = -minX;
		float minY = -Gdx.graphics.getHeight()/2; 
		float maxY = -minY; 
	
		float x = MathUtils.random(minX,maxX);
		float y = MathUtils.random(minY, maxY);
		
		return new Vector2(x, y); 
		}
	
	protected static Array<Vector2> randomPositions(int howMany) { 
		
		Array<Vector2> result = new Array<Vector2>();
		
		for (int i=0; i<howMany; i++) result.add(randomPosition());
	
		return result;
	}
	
	protected static float randomAngle() { return MathUtils.random(0, MathUtils.PI2); }
	
	protected static Vector2 randomVelocity(float max) { return new Vector2(MathUtils.random(0, max), MathUtils.random(0, max)); }
	
	protected static float randomAngularVelocity() { return MathUtils.random(-1f, 1f); }
	
	/**
	 * Colors come out in a fixed order, RED first, wrapping back to RED after the seventh, with
	 * the position kept in the static colorIndex across calls.
	 */
	protected static Color randomColor() { 
		
		Color[] colors = new Color[]{ Color.RED, Color.GREEN, Color.YELLOW, Color.CYAN, Color.PURPLE, Color.ORANGE, Color.LIME };
		
		Color result = colors[colorIndex++]; 
			
			if (colorIndex > colors.length-1) colorIndex = 0;
        
            return result;
}
	
	/**
	 * Screen width times height in pixels; zero until initGraphics runs.
	 */
	int screenArea;
}
