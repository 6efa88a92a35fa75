/*
 * Request payload with no fields; equals returns true for any argument.
 */
package net.ralvotia.message;

public class Themes {
    @Override
    public String toString(){
        return "Themes{}";
    }

    @Override
    public boolean equals(Object o){
        return true;
    }
}
