/*
 * Holds a touch target as a screen rectangle paired with an integer id, so tap coordinates can be
 * tested against each target.
 */
package watch.richface.androidwear.fury.util;

import android.graphics.RectF;

public class TapPosition {

	/**
	 * Region ids for tap targets run from 2000 to 2010, apart from the side ids below.
	 */
	public static final int CENTER = 2000;
	public static final int TOP_RIGHT = 2001;
	public static final int TOP_LEFT = 2002;
	public static final int BOTTOM_RIGHT = 2003;
	public static final int BOTTOM_LEFT = 2004;
	public static final int VOLUME_DOWN = 2005;
	public static final int VOLUME_UP = 2006;
	public static final int LOCKER = 2007;
	public static final int PLAYER_PREV = 2008;
	public static final int PLAYER_FF = 2009;
	public static final int BACK = 2010;

	/**
	 * Side ids 1 to 4 form a separate range from the region ids.
	 */
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;
	public static final int LEFT = 4;
	public int positionId;


	public RectF tapRect;

	public TapPosition(RectF rect, int position) {
		this.tapRect = rect;
		this.positionId = position;
	}

	/**
	 * Uses RectF.contains, which counts the left and top edges but not the right and bottom ones;
	 * an empty rectangle never matches.
	 */
	public boolean isTouched(float x, float y) {
		return tapRect.contains(x, y);
	}


}
