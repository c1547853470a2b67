package cms

import je.o_2

interface CmsHelpProvider {
    /**
     * Callers that pass no key get the "MobileHelpLink" entry.
     */
    fun getCmsValue(cmsKey: String = "MobileHelpLink"): o_2<String>
    fun refresh()
}
