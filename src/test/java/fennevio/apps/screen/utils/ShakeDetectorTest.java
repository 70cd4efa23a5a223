/*
 * Drives ShakeDetector with real sleeps between synthetic samples and records the time of each
 * onShake in shakes. Both the count rule and the quiet period are checked on the wall clock, with
 * margins around the 500 ms and 1000 ms limits.
 */
package fennevio.apps.screen.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shake rules in real time: three fast samples, each within 500 ms of the last fast one,
 * and 1000 ms quiet after a shake.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
	private final List<Long> shakes = new ArrayList<Long>();
	private ShakeDetector detector;

	/** Waits, then gives a sample with x moved to the value. */
	private int sample(long sleep, float x) throws Exception {
		Thread.sleep(sleep);
		detector.onSensorChanged(2, new float[] {x, 0, 9.8f});
		return shakes.size();
	}

	@Test
	public void shakesAfterThreeFastSamplesThenStaysQuiet() throws Exception {
		detector = new ShakeDetector(RuntimeEnvironment.getApplication());
		detector.listener = new ShakeListener() {
			public void onShake() {
				shakes.add(System.currentTimeMillis());
			}
		};
		sample(0, 0);
		sample(150, 100);
		// A pause over 500 ms starts the count again: this third fast sample is the first.
		assertEquals(0, sample(150, 0));
		// After the 700 ms pause the count restarts, so this jump is the first fast sample; two
		// more bring the shake.
		assertEquals(0, sample(700, 200));
		assertEquals(0, sample(150, 0));
		assertEquals(1, sample(150, 100));
		// Fast samples go on; the next shake comes only after 1000 ms.
		long end = System.currentTimeMillis() + 1500;
		float x = 0;
		// Flips x between 0 and 100 every 150 ms until a second shake arrives or 1500 ms pass.
		while (System.currentTimeMillis() < end && shakes.size() < 2)
			sample(150, x = 100 - x);
		assertEquals(2, shakes.size());
		assertTrue(shakes.get(1) - shakes.get(0) > 1000);
		detector.stop();
	}
}
