/*
 * Carries a win result made of the winner, a text and a list of player scores, with a toString
 * that flattens the list onto one line.
 */
package net.ralvotia.event;

import java.util.ArrayList;

/**
 * Event with the winner, the text and the scores
 */
public class WinEvent {
    private String winner;
    private String text;
    /**
     * Starts as an empty list, but setScores can replace it with null, which toString checks for.
     */
    private ArrayList<PlayerScore> scores = new ArrayList<>();

    public ArrayList<PlayerScore> getScores() {
        return scores;
    }

    public void setScores(ArrayList<PlayerScore> scores) {
        this.scores = scores;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Each score is written as name:score followed by a space, so scores A=3 and B=1 with
        // nothing else set give Win{winner:null, text:null, scores:[A:3 B:1 ]}; a null list gives
        // scores:[].
        StringBuffer buf = new StringBuffer("Win{");
        buf.append("winner:").append(winner);
        buf.append(", text:").append(text);
        buf.append(", scores:[");
        if (scores != null) {
            for (PlayerScore ps : scores) {
                buf.append(ps.getName()).append(":");
                buf.append(ps.getScore()).append(" ");
            }
        }
        buf.append("]}");
        return buf.toString();
    }
}
