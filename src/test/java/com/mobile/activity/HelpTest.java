/*
 * Checks the help screen's listeners: next and previous each move the flipper by one page, the
 * arrow listener ignores a view that is not an arrow, and only a click on the flipper closes the
 * screen.
 */
package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ViewFlipper;

import com.game.motionelf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void arrowsTurnThePagesAndAClickOnThePageCloses() {
		mobile_activity_help_x9 screen = Robolectric.buildActivity(mobile_activity_help_x9.class).setup().get();
		ViewFlipper pages = (ViewFlipper) screen.findViewById(R.id.vf_help);
		screen.nextButton.performClick();
		assertEquals(1, pages.getDisplayedChild());
		screen.prevButton.performClick();
		assertEquals(0, pages.getDisplayedChild());
		// The arrow listener is called directly with the flipper, which shows it acts only on the
		// two arrow buttons.
		new HelpClickListener(screen).onClick(pages);
		assertEquals(0, pages.getDisplayedChild());
		assertFalse(screen.isFinishing());
		// performClick on the flipper reaches HelpCloseListener, which finishes the screen.
		pages.performClick();
		assertTrue(screen.isFinishing());
	}
}
