/*
 * Runs the feedback screen against the GameServer on loopback and checks three outcomes: posted
 * text reaches the server's feedback list with the success toast and the screen closing; empty
 * text is refused with the failure toast and the button shown again; and a stopped server gives
 * the same failure.
 */
package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.android.motionelf.TestHost;
import com.game.motionelf.R;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	GameServer server;
	mobile_activity_feedback screen;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer("stubs/gameserver/data");
		screen = Robolectric.buildActivity(mobile_activity_feedback.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Every submit must hide the button at once and end with a toast; waiting for the toast covers
	 * the Volley round trip.
	 */
	private void submit(String text) throws Exception {
		((EditText) screen.findViewById(R.id.et_feedback)).setText(text);
		screen.submitButton.performClick();
		assertEquals(View.GONE, screen.submitButton.getVisibility());
		assertTrue(TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null));
	}

	@Test
	public void feedbackIsPostedAndTheScreenCloses() throws Exception {
		submit("按键没有反应");
		// The list's toString shows that exactly one entry, holding this text, was received.
		assertEquals("[按键没有反应]", server.feedbacks.toString());
		assertEquals("问题提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		// onClick sends empty text like any other text, so the refusal comes back from the
		// server's answer.
		submit("");
		assertEquals("问题提交失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void unreachableServerFails() throws Exception {
		server.stop();
		submit("text");
		assertEquals("问题提交失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
	}
}
