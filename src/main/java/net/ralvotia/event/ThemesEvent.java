/*
 * Carries the theme names from the themes key of an incoming event; getThemes returns the held
 * list itself.
 */
package net.ralvotia.event;

import java.util.List;

/**
 * Event with the names of the themes the server offers
 */
public class ThemesEvent {
    private List<String> themes;

    public List<String> getThemes() {
        return themes;
    }

    @Override
    public String toString() {
        return "Themes{themes=" + themes + "}";
    }
}
