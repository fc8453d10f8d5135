// Stand-in for the InMobi SDK: told a unit's creative page outcome.
package com.inmobi.rendering.a;

public interface RenderListener {
    /** The unit's page loaded. */
    void a(Unit unit);

    /** The unit's page failed or timed out. */
    void b(Unit unit);
}
