package api

/** The endpoint that personal details are saved through. */
interface SavePersonalDetailsApi
