package com.evrotia.goscreenlock.theme.footplate2.view;

/**
 * @Description Callbacks from the game view to the Play Games activity.
 */
public interface GameCallbacks {
	/**
	 * In GoogleGameActivity, verifySetup checks ids before sign-in and onExit acts like back.
	 */
	public void verifySetup();
	public void onExit();
}
