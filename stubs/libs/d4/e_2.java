// Stand-in for the Dynatrace agent's user-action type (the short name the app's compiled code uses).
// No registry serves the agent.
package d4;

public interface e_2 {
    /** Reports a named event inside this action. */
    void a(String eventName);
}
