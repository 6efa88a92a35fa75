/*
 * Carries a player and an optional theme for a join request; the one-argument constructor leaves
 * theme null. Equality compares only player, so joins that differ just in theme are equal, while
 * toString prints both and shows null for an absent theme.
 */
package net.ralvotia.message;

public class Join {
    private String player;
    private String theme;

    public Join(String player){
        this.player = player;
    }

    public Join(String player, String theme){
        this.player = player;
        this.theme = theme;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme){
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o){
        Join other = (Join)o;
        return other.player.equals(player);
    }

    @Override
    public String toString(){
        StringBuffer buf = new StringBuffer("Join{");
        buf.append("player=");
        buf.append(player);
        buf.append(", theme=");
        buf.append(theme);
        buf.append("}");
        return buf.toString();
    }
}
