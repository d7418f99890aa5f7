package com.ralrozo.swipedcandygeo;

/**
 * Stand-in for Play Games sign-in (no game services here): nobody is ever signed in, so sign-in,
 * leaderboards and achievements do nothing.
 */
public class GameServicesHelper {

	public boolean isSignedIn() {
		return false;
	}

	public void signIn() {
	}

	public void showLeaderboard() {
	}

	public void showAchievements() {
	}
}
