package repository

/** The store that personal details are saved to. */
interface PersonalDetailsRepository
