// Stand-in for the Dynatrace agent's user-action type (com.dynatrace.android.agent.ModifiableUserAction).
// No registry serves the agent.
package com.dynatrace.android.agent;

public interface ModifiableUserAction {
    /** Reports a named event inside this action. */
    void reportEvent(String eventName);
}
