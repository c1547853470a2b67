package belrivia

/**
 * An activity that hosts the overseas tax details screen.
 */
interface BelriViaDetailsHost
