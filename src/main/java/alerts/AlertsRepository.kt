/*
 * Exposes the AlertsFacade operations under a repository type and adds no members of its own.
 */
package alerts

import alerts4.AlertsFacade

interface AlertsRepository : AlertsFacade
