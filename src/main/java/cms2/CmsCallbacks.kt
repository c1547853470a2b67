/*
 * Callbacks for a CMS load that report its start, content, error text and completion.
 */
package cms2

interface CmsCallbacks {
    fun onStart()
    fun onSuccess(content: String)
    fun onError(errorMessage: String)
    fun onComplete()
}
