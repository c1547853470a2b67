/*
 * Gives CmsHelpProvider its own name here without adding members.
 */
package more.navigation

import cms.CmsHelpProvider

interface MoreNavigation : CmsHelpProvider
