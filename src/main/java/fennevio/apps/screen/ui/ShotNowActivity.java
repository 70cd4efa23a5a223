/*
 * Keeps LongSearchActivity's start-the-service-and-finish flow and changes only the action string
 * it sends.
 */
package fennevio.apps.screen.ui;

/**
 * The home-screen shortcut's SHOT_NOW intent: a shot with the click delay. A component of its
 * own, so the shortcut works while long search is disabled.
 */
public class ShotNowActivity extends LongSearchActivity {
	@Override
	String getShotAction() {
		return "fennevio.apps.snapshoter.SHOT_NOW";
	}
}
