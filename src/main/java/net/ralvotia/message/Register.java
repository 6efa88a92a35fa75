/*
 * Registration payload carrying a single player name; equality compares only that name, and
 * toString renders it as Register{name=...}.
 */
package net.ralvotia.message;

public class Register {
    private String name;

    public Register(String name){
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        Register other = (Register)o;
        return other.name.equals(name);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Register{");
        buf.append("name=" + name);
        buf.append("}");
        return buf.toString();
    }
}
