// Stand-in for the sign-in service's profile store: keeps the current profile in memory.
package social

class ProfileManager {
    var currentProfile: Profile? = null
        private set

    fun setCurrentProfile(profile: Profile?, writeToCache: Boolean) {
        currentProfile = profile
    }

    companion object {
        private val instance = ProfileManager()

        fun getInstance() = instance
    }
}
