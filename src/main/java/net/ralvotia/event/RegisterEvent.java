/*
 * Carries a registration message: the chosen name, plus a uuid and an error that start as null and
 * are filled in through setters.
 */
package net.ralvotia.event;

/**
 * Event for registration
 */
public class RegisterEvent {
    private String name;
    private String uuid;
    private EventError error;

    /**
     * Sets only the name; uuid and error stay null until their setters are called.
     */
    public RegisterEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public EventError getError() {
        return error;
    }

    public void setError(EventError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Unset fields print as null, so an event built with new RegisterEvent("p1") alone gives
        // Register{name=p1, uuid=null, error=null}.
        StringBuffer buf = new StringBuffer("Register{");
        buf.append("name=").append(name);
        buf.append(", uuid=").append(uuid);
        buf.append(", error=").append(error);
        buf.append("}");
        return buf.toString();
    }
}
