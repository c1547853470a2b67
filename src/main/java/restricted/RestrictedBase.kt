/*
 * Abstract class that implements InstructionRow without adding any members of its own.
 */
package restricted

import app.base2.InstructionRow

abstract class RestrictedBase : InstructionRow
