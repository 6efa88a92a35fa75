/*
 * Shows a non-cancelable results dialog with the winner's name, a text line and an optional list
 * of per-player scores, all taken from the arguments written by newInstance. onCreateDialog reads
 * the arguments, fills the views and tints the text, scores title and OK button with a single
 * color, and showScores renders the score list as styled HTML. onSaveInstanceState writes the
 * current view contents, and onActivityCreated puts them back when the fragment is recreated. The
 * OK button is the only control that closes the dialog.
 */
package net.ralvotia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import net.ralvotia.R;
import net.ralvotia.constants.Constants;
import net.ralvotia.event.PlayerScore;

/**
 * Dialog with scores
 */
public class WinDialogFragment extends AppCompatDialogFragment {
    private TextView playerTextView;
    private TextView textFoundView;
    private TextView scoresTextView;
    private TextView scoresTitle;
    private ViewGroup scoresLayout;
    private Button okButton;
    /**
     * Kept in a field so onSaveInstanceState can store it again; it is set from the arguments in
     * onCreateDialog and from saved state in onActivityCreated.
     */
    private ArrayList<PlayerScore> scores;

    public interface Listener {
        void onClickOk(DialogInterface dialog);
    }

    public static WinDialogFragment newInstance(String winner, String text, ArrayList<PlayerScore> scores, int color) {
        WinDialogFragment f = new WinDialogFragment();
        Bundle args = new Bundle();
        args.putString(Constants.PLAYER_NAME, winner);
        args.putString(Constants.TEXT_FOUND, text);
        args.putInt(Constants.COLOR, color);
        args.putParcelableArrayList(Constants.SCORES, scores);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(Constants.PLAYER_NAME, playerTextView.getText().toString());
        outState.putString(Constants.TEXT_FOUND, textFoundView.getText().toString());
        // The color is read back from the text view rather than kept in a field, so it is whatever
        // onCreateDialog or onActivityCreated last applied.
        outState.putInt(Constants.COLOR, textFoundView.getCurrentTextColor());
        outState.putParcelableArrayList(Constants.SCORES, scores);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateDialog has filled the views from the arguments, so on recreation
        // these saved values overwrite them.
        if (savedInstanceState != null) {
            int color = savedInstanceState.getInt(Constants.COLOR);
            playerTextView.setText(savedInstanceState.getString(Constants.PLAYER_NAME));
            textFoundView.setText(savedInstanceState.getString(Constants.TEXT_FOUND));
            textFoundView.setTextColor(color);
            okButton.setBackgroundColor(color);
            scoresTitle.setTextColor(color);
            scores = savedInstanceState.getParcelableArrayList(Constants.SCORES);
            showScores(scores, color);
        }
    }

    /**
     * Turning off cancelation stops the back key and outside taps from closing the dialog, which
     * leaves the OK button as the only way out.
     */
    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        setCancelable(false);

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_win, null);

        String playerText = getArguments().getString(Constants.PLAYER_NAME);
        String textFound = getArguments().getString(Constants.TEXT_FOUND);
        int color = getArguments().getInt(Constants.COLOR);
        // May be null if no list was passed, in which case showScores hides the scores block.
        scores = getArguments().getParcelableArrayList(Constants.SCORES);

        scoresLayout = v.findViewById(R.id.scoresLayout);
        scoresTitle = v.findViewById(R.id.scoresTitle);
        playerTextView = v.findViewById(R.id.playerName);
        textFoundView = v.findViewById(R.id.textFound);
        scoresTextView = v.findViewById(R.id.scoresText);

        playerTextView.setText(playerText);
        textFoundView.setText(textFound);
        textFoundView.setTextColor(color);
        scoresTitle.setTextColor(color);
        showScores(scores, color);

        okButton = v.findViewById(R.id.okButton);
        // setBackgroundColor replaces the button's background drawable with a flat color.
        okButton.setBackgroundColor(color);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        return builder.create();
    }

    /**
     * Clears the text first, so a second call, as onActivityCreated makes after onCreateDialog,
     * does not duplicate the list. A null or empty list sets the whole scores layout to GONE,
     * which also frees its space.
     */
    private void showScores(ArrayList<PlayerScore> scores, int color) {
        scoresTextView.setText("");
        if (scores != null && scores.size() > 0) {
            scoresLayout.setVisibility(View.VISIBLE);

            for (PlayerScore ps : scores) {
                // escape the player name so it is shown as plain text inside the markup
                String name = ps.getName() != null ? TextUtils.htmlEncode(ps.getName()) : null;
                // Masking drops the alpha byte and %06X pads to six hex digits, so color
                // 0xFF3366CC becomes "3366CC" and every name gets that same color. A null name
                // prints as the word null, and each entry ends in <br> so entries stack one per
                // line.
                String text = String.format("<font color=\"#%s\">%s</font>: <b>%d</b><br>", String.format("%06X", (0xFFFFFF & color)), name, ps.getScore());
                // Each entry is parsed on its own and appended as styled text after the earlier
                // ones.
                scoresTextView.append(Html.fromHtml(text));
            }
        } else {
            scoresLayout.setVisibility(View.GONE);
        }
    }
}
