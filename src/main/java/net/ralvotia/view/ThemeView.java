/*
 * Theme screen contract: lists theme names, reports failures getting or receiving them, and opens
 * the game or login screen.
 */
package net.ralvotia.view;

import java.util.List;

public interface ThemeView {

	void showThemes(List<String> themes);

	void showErrorGettingThemes(Throwable t);

	void showErrorReceivingThemes(Throwable t);

	void openGameActivity();

	void openLoginActivity();

	void showError(String error, Throwable t);

}
