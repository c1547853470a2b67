package app.banking.repository

/**
 * Source of address and location lookups for contact details; GeoCoderRepository provides it.
 */
interface GeoLocationRepository
