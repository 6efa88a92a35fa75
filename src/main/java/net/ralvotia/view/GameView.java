/*
 * Declares what the game presenter asks of its screen: title, text and progress updates, action
 * and win dialogs with scores, a leave dialog, one error method per failing operation, and opening
 * the theme or login screens.
 */
package net.ralvotia.view;

import java.util.ArrayList;

import net.ralvotia.event.PlayerScore;
import net.ralvotia.event.SendTextEvent;

public interface GameView {

	void setTitle(String title);

	void hideProgress();

	void showProgress();

	void showAction(SendTextEvent event);

	void hideRecoverPrevious();

	void setCurrentText(String text);

	void setEditText(String text);

	void showRecoverPrevious();

	void showWinDialog(String winner,
                     String text, ArrayList<PlayerScore> scores);

	void openThemeActivity();

	void openLoginActivity();

	void showErrorSendingStatus(Throwable throwable);

	void showError(String error, Throwable throwable);

	void showErrorLeavingRoom(Throwable throwable);

	void showErrorSendingText(Throwable throwable);

	void showLeaveDialog();

}
