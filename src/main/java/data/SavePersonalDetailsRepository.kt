package data

import api.SavePersonalDetailsApi
import repository.PersonalDetailsRepository

/** The personal-details store over its save endpoint. */
class SavePersonalDetailsRepository(private val savePersonalDetailsApi: SavePersonalDetailsApi) : PersonalDetailsRepository
