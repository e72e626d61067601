/*
 * Applies migrations in list order, each seeing the previous result, and skips those whose
 * shouldMigrate is false; DataInitializer replaces its data with the outcome. Cleanups are only
 * queued here, for the caller to run later.
 */
package datastore

interface StoreCallback

interface DataMigration<T> {
    suspend fun shouldMigrate(currentData: T): Boolean

    suspend fun migrate(currentData: T): T

    suspend fun cleanUp()
}

/** Runs each migration that should migrate on the data, in order, and collects its cleanup. */
class MigrationStep(
    private val migrations: List<*>,
    private val cleanUps: MutableList<suspend () -> Unit>,
    continuation: Any?
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(data: Any?): Any? {
        var current = data
        for (migration in migrations as List<DataMigration<Any?>>) {
            if (migration.shouldMigrate(current)) {
                // Queued before migrate runs, so a migration that throws still has its cleanup
                // queued.
                cleanUps.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }
}

class DataInitializer(var data: Any?) {
    suspend fun updateData(step: MigrationStep) {
        data = step(data)
    }
}
