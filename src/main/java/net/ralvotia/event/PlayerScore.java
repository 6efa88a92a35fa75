/*
 * Carries one player's name and score between components. Android rebuilds it through CREATOR,
 * which calls the private Parcel constructor, and writeToParcel writes the same two fields back.
 * The two methods must keep the same field order.
 */
package net.ralvotia.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player's name and score in a win event. Parcelable, so the win dialog keeps the list in its
 * Bundle.
 */
public class PlayerScore implements Parcelable {
    private String name;
    private int score;

    public static final Creator<PlayerScore> CREATOR = new Creator<PlayerScore>() {
        @Override
        public PlayerScore createFromParcel(Parcel in) {
            return new PlayerScore(in);
        }

        @Override
        public PlayerScore[] newArray(int size) {
            return new PlayerScore[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote, name then score; adding or reordering a field on one
     * side only would shift every later value.
     */
    private PlayerScore(Parcel in) {
        name = in.readString();
        score = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(score);
    }
}
