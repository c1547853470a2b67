/*
 * Extends OpenNewAccountActionView with a submit call that returns whether submission went ahead.
 */
package openproduct.common

import app.openproduct.view2.OpenNewAccountActionView

interface Submittable : OpenNewAccountActionView {
    fun submitIfValid(): Boolean
}
