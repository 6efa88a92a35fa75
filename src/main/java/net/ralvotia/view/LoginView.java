/*
 * Login screen contract: supplies the player name, reports registration errors and navigates
 * onward.
 */
package net.ralvotia.view;

public interface LoginView {

	String getPlayerName();

	void openThemeActivity();

	void showError(String error,Throwable t);

	void showErrorRegisteringUser(Throwable t);

	void showNameNotAvailable();

	void openHowToPlayActivity();

}
