package app.braremex.data

import app.account.ContactListStore

/**
 * Account alerts use the ContactListStore contract, so its contacts are BrareMex.
 */
interface BrareMexRepository2 : ContactListStore
