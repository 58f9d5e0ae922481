// Stand-in names: two switches of Room's database builder under the names that the shrunken build gave them.
package app.di

import androidx.room.RoomDatabase

/** true lets queries run on the main thread (allowMainThreadQueries). */
var <T : RoomDatabase> RoomDatabase.Builder<T>.l: Boolean
    get() = error("write-only")
    set(value) {
        if (value) allowMainThreadQueries()
    }

/** true keeps migrations required: a version with no migration path fails to open; false drops and recreates the tables. */
var <T : RoomDatabase> RoomDatabase.Builder<T>.m: Boolean
    get() = error("write-only")
    set(value) {
        if (!value) fallbackToDestructiveMigration(true)
    }
