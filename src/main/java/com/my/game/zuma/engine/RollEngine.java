/*
 * Simulates a round in path distance. Each link stores s, its distance along a polyline, and
 * pointAt turns s into a screen point. update moves the rear link forward and pushes each crowded
 * link ahead of it, but leaves gaps ahead of a removal open until the rear part reaches them;
 * links that close a gap are checked for a run. A fired ball flies in a straight line until it
 * comes within a ball's size of an entered link, is inserted there and may remove a run. GameStats
 * gets the count for each shot and each removal.
 */
package com.my.game.zuma.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.event.GameButtonListener;
import com.my.game.zuma.stats.GameStats;

import java.util.ArrayList;

/**
 * One round: a chain of balls rolls along the level's path, pushed from its rear; a shooter fires
 * balls into it. Three or more touching balls of one colour are removed; the front part then waits
 * until the rear part closes the gap, and balls that meet there react the same way.
 * The round's events reach its GameButtonListener: 0 shot, 1 insert, 2 removal.
 */
public final class RollEngine {
	public static final int PLAYING = 0, WON = 1, LOST = -1;
	/**
	 * TOUCH adds half a unit of slack, so links exactly SIZE apart still count as touching despite
	 * float error.
	 */
	static final float SIZE = Ball.SIZE, TOUCH = SIZE + 0.5f, FLY_SPEED = 600f;
	public static final float SHOOTER_X = 400f, SHOOTER_Y = 240f;

	/** A ball of the chain, s along the path (below 0: not entered yet). */
	public static final class Link {
		public final Ball ball;
		public float s;

		public Link(Ball ball, float s) {
			this.ball = ball;
			this.s = s;
		}
	}

	/** Front (furthest along the path) first. */
	public final ArrayList<Link> chain = new ArrayList<Link>();
	/**
	 * path holds flat x,y pairs; lengths[i] is the distance along the path to point i, with
	 * lengths[0] at 0.
	 */
	private final float[] path, lengths;
	private final float speed;
	private final GameButtonListener sounds;
	/**
	 * pointAt reuses this array, so a caller must read the values before calling pointAt again.
	 */
	private final float[] at = new float[3];
	/**
	 * current is the colour loaded in the shooter and next is the colour that follows it.
	 */
	public int current, next;
	public float aimAngle = 90f;
	private Ball flying, loaded;
	private float flyX, flyY;
	/**
	 * Reset only when a shot inserts, so removals that happen later as gaps close keep counting up
	 * from that shot's count and get a higher multiplier in GameStats.
	 */
	private int shotRemovals;

	/** Clears the last round's numbers before a new round is built. */
	public static void reset() {
		GameStats.resetScores();
		GameStats.resetCounters();
	}

	/** The level's path from data/levels.txt, one path a line of x,y points; levels take them in turn. */
	public static float[] path(int level) {
		// Levels past the line count wrap around: with 10 lines, level 12 uses line index 1.
		String[] lines = Gdx.files.internal("data/levels.txt").readString("UTF-8").trim().split("\n");
		// Points may be separated by commas, whitespace or both.
		String[] points = lines[(level - 1) % lines.length].trim().split("[\\s,]+");
		float[] path = new float[points.length];
		for (int i = 0; i < points.length; i++) {
			path[i] = Float.parseFloat(points[i]);
		}
		return path;
	}

	/** The level number sets the ball count (24 + level), the colours (3 to 6) and the speed. */
	public RollEngine(float[] path, int level, GameButtonListener sounds) {
		this.path = path;
		this.sounds = sounds;
		this.lengths = new float[path.length / 2];
		// Each entry adds one segment's length to the last, so the final entry is the whole path
		// length.
		for (int i = 1; i < lengths.length; i++) {
			lengths[i] = lengths[i - 1] + (float) Math.hypot(path[2 * i] - path[2 * i - 2], path[2 * i + 1] - path[2 * i - 1]);
		}
		// One more colour every 25 levels: levels 1-25 use 3 colours, 26-50 use 4, and level 76
		// onward uses 6.
		int colours = Math.min(6, 3 + (level - 1) / 25);
		// For example, level 10 rolls at 46 units per second.
		this.speed = 40f + level * 0.6f;
		for (int i = 0; i < 24 + level; i++) {
			int colour = MathUtils.random(colours - 1);
			// After two equal colours the third is forced to differ: an offset of 1 to colours-1
			// never wraps back to the same colour, so the chain never starts with a run of three.
			if (i >= 2 && chain.get(i - 1).ball.colour == chain.get(i - 2).ball.colour) {
				colour = (chain.get(i - 1).ball.colour + 1 + MathUtils.random(colours - 2)) % colours;
			}
			// Balls start SIZE apart at s = 0, -32, -64 and so on, and enter the path one after
			// another.
			chain.add(new Link(new Ball(colour, 10), -i * SIZE));
		}
		// Shooter colours are drawn from balls still in the chain, so they always match a colour
		// present; an empty chain gives 0.
		current = randomColour();
		next = randomColour();
	}

	public float length() {
		return lengths[lengths.length - 1];
	}

	/** {x, y, angle} of the point s along the path. */
	public float[] pointAt(float s) {
		int i = 1;
		// Finds the first segment whose end is at or past s; an s beyond either end stays on the
		// end segment, and t then runs outside 0 to 1 and extrapolates.
		while (i < lengths.length - 1 && lengths[i] < s) {
			i++;
		}
		float x0 = path[2 * i - 2], y0 = path[2 * i - 1], x1 = path[2 * i], y1 = path[2 * i + 1];
		// The 0.001 floor avoids division by zero when two points repeat.
		float t = (s - lengths[i - 1]) / Math.max(lengths[i] - lengths[i - 1], 0.001f);
		at[0] = x0 + (x1 - x0) * t;
		at[1] = y0 + (y1 - y0) * t;
		// The direction of travel along the segment, in degrees.
		at[2] = MathUtils.atan2(y1 - y0, x1 - x0) * MathUtils.radiansToDegrees;
		return at;
	}

	private int randomColour() {
		return chain.isEmpty() ? 0 : chain.get(MathUtils.random(chain.size() - 1)).ball.colour;
	}

	/** Turns the shooter toward a world point. */
	public void aim(float x, float y) {
		// In degrees, with 0 pointing right and 90 pointing up, the same convention updateShot
		// flies by.
		aimAngle = MathUtils.atan2(y - SHOOTER_Y, x - SHOOTER_X) * MathUtils.radiansToDegrees;
	}

	/** Fires the current ball along the aim, unless one is still flying. */
	public void fire() {
		// A fire call made while a ball is flying is dropped and the colours do not change.
		if (flying != null) {
			return;
		}
		flying = new Ball(current, 10);
		flyX = SHOOTER_X;
		flyY = SHOOTER_Y;
		current = next;
		next = randomColour();
		sounds.dispatch0();
	}

	/** Moves the round on; WON once every ball has entered and none is left, LOST once one reaches the end. */
	public int update(float deltaTime) {
		if (chain.isEmpty()) {
			return WON;
		}
		// Collects links that had a gap ahead of them and were reached in this step.
		ArrayList<Link> met = new ArrayList<Link>();
		Link rear = chain.get(chain.size() - 1);
		// Where the link behind stood before this step; this tells a new meeting apart from links
		// that were already touching.
		float behindBefore = rear.s;
		rear.s += speed * deltaTime;
		for (int i = chain.size() - 2; i >= 0; i--) {
			Link link = chain.get(i), behind = chain.get(i + 1);
			float before = link.s;
			// A link is pushed only when the one behind crowds it; a link more than SIZE ahead
			// keeps its place, which is how gaps stay open.
			if (link.s < behind.s + SIZE) {
				// Example: front link at 100, the link behind moves from 60 to 70; 100 < 102
				// pushes it to 102, and the earlier gap of 40 > 32.5 marks a meeting.
				if (link.s - behindBefore > TOUCH) {
					met.add(link);
				}
				link.s = behind.s + SIZE;
			}
			// Keeps this link's old position for the check on the link ahead.
			behindBefore = before;
		}
		for (Link link : met) {
			int index = chain.indexOf(link);
			// A meeting reacts only when both balls share a colour; indexOf is used because
			// earlier removals shift indices, and a link already removed gives -1.
			if (index >= 0 && index + 1 < chain.size() && chain.get(index + 1).ball.colour == link.ball.colour) {
				removeRun(index);
			}
		}
		// The shot moves after the chain, so it is tested against this step's positions.
		updateShot(deltaTime);
		if (chain.isEmpty()) {
			return WON;
		}
		// The round is lost once the front ball reaches the end of the path.
		return chain.get(0).s >= length() ? LOST : PLAYING;
	}

	private void updateShot(float deltaTime) {
		if (flying == null) {
			return;
		}
		// aimAngle is read on every step, so aiming while a ball is in flight turns its course.
		flyX += MathUtils.cosDeg(aimAngle) * FLY_SPEED * deltaTime;
		flyY += MathUtils.sinDeg(aimAngle) * FLY_SPEED * deltaTime;
		for (int i = 0; i < chain.size(); i++) {
			Link link = chain.get(i);
			float[] point = pointAt(link.s);
			// Only entered links, with s of 0 or more, can be hit; the first one within SIZE,
			// front first, takes the ball.
			if (link.s >= 0f && Math.hypot(point[0] - flyX, point[1] - flyY) < SIZE) {
				insert(i);
				return;
			}
		}
		// Leaving the 800x480 area by more than a ball's size drops the shot and counts it as a
		// miss, which resets the combo.
		if (flyX < -SIZE || flyX > 800f + SIZE || flyY < -SIZE || flyY > 480f + SIZE) {
			flying = null;
			GameStats.addShot(false, false);
		}
	}

	/** The flying ball joins the chain beside link i, on the side it came nearer to. */
	private void insert(int i) {
		Link hit = chain.get(i);
		// Compares the ball's distance to points half a ball ahead of and behind the hit link; the
		// distance ahead is taken before the second pointAt call overwrites the shared array.
		float[] ahead = pointAt(hit.s + SIZE / 2f);
		float aheadDistance = (float) Math.hypot(ahead[0] - flyX, ahead[1] - flyY);
		float[] back = pointAt(hit.s - SIZE / 2f);
		boolean front = aheadDistance < Math.hypot(back[0] - flyX, back[1] - flyY);
		int index = front ? i : i + 1;
		// Placed in front, the ball sits at hit.s + SIZE; placed behind, it starts at hit.s, and
		// the loop below then moves the hit link up.
		chain.add(index, new Link(flying, front ? hit.s + SIZE : hit.s));
		// Pushes the links ahead forward until one already has room, so the new ball makes space
		// without moving the rear part.
		for (int j = index - 1; j >= 0 && chain.get(j).s < chain.get(j + 1).s + SIZE; j--) {
			chain.get(j).s = chain.get(j + 1).s + SIZE;
		}
		flying = null;
		sounds.dispatch1();
		shotRemovals = 0;
		// Measured after insertion and before removal, so it shows whether a gap existed when the
		// ball landed.
		boolean split = isSplit();
		GameStats.addShot(removeRun(index), split);
	}

	private boolean isSplit() {
		for (int i = 0; i + 1 < chain.size(); i++) {
			// Any two neighbours more than TOUCH apart mean there is a gap somewhere in the chain.
			if (chain.get(i).s - chain.get(i + 1).s > TOUCH) {
				return true;
			}
		}
		return false;
	}

	/** Removes the touching run of one colour through link index when it holds three or more. */
	private boolean removeRun(int index) {
		int colour = chain.get(index).ball.colour;
		int first = index, last = index;
		// A run grows only across touching links, so a ball of the same colour beyond a gap is not
		// part of it.
		while (first > 0 && chain.get(first - 1).ball.colour == colour
				&& chain.get(first - 1).s - chain.get(first).s <= TOUCH) {
			first--;
		}
		while (last + 1 < chain.size() && chain.get(last + 1).ball.colour == colour
				&& chain.get(last).s - chain.get(last + 1).s <= TOUCH) {
			last++;
		}
		// Example: red, red, the new red at index 2, then green, all touching, gives first 0 and
		// last 2, so three balls go.
		if (last - first + 1 < 3) {
			return false;
		}
		// The front part does not move back; the gap stays until update pushes the rear part up to
		// it.
		chain.subList(first, last + 1).clear();
		shotRemovals++;
		// The run's length and this removal's step within the shot's reaction set its score.
		GameStats.addRemoval(last - first + 1, shotRemovals);
		sounds.dispatch2();
		return true;
	}

	public void draw(SpriteBatch batch, float deltaTime) {
		for (Link link : chain) {
			if (link.s >= 0f) {
				// Links with a negative s are still waiting to enter and are not drawn.
				link.ball.setValues(pointAt(link.s));
				link.ball.draw(batch, deltaTime);
			}
		}
		if (flying != null) {
			flying.setValues(new float[] { flyX, flyY, aimAngle });
			flying.draw(batch, deltaTime);
		}
		// A new loaded ball is made only when the current colour changes, not on every frame.
		if (loaded == null || loaded.colour != current) {
			loaded = new Ball(current, 10);
		}
		loaded.setValues(new float[] { SHOOTER_X, SHOOTER_Y, aimAngle });
		loaded.draw(batch, deltaTime);
	}
}
