/*
 * Keeps one AppDatabase for the process, built on the first getInstance call; the second null test
 * inside the lock stops two threads each building one.
 */
package app.db

class AppDatabase {

    companion object {

        private var instance: AppDatabase? = null

        private val lock = Any()

        fun getInstance(): AppDatabase {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) instance = AppDatabase()
                }
            }
            return instance!!
        }
    }

}
