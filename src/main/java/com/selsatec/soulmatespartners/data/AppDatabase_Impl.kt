/*
 * Supplies the concrete database that Room opens for AppDatabase, and Room.databaseBuilder finds
 * it by the AppDatabase name plus the _Impl suffix. Its open delegate creates and drops the single
 * user_profiles table. The invalidation tracker watches that table so the DAO's flows emit again
 * after writes. The DAO is built once, on first request, and is then shared.
 */
package com.selsatec.soulmatespartners.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/** Written by hand in the style of Room's generated code; no Room compiler runs in this build. */
class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first call to userProfileDao() and reused after that, so every caller shares one
   * DAO bound to this database.
   */
  private val _userProfileDao: Lazy<UserProfileDao> = lazy {
    UserProfileDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "b37906ccd9a45697fac11d47c2dea32c",
        "b37906ccd9a45697fac11d47c2dea32c") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Column names and types must match UserProfile's properties. pendingSync is stored as 0
        // or 1, which is why getPending filters on pendingSync = 1. AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fullName` TEXT NOT NULL, `age` INTEGER NOT NULL, `gender` TEXT NOT NULL, `education` TEXT NOT NULL, `job` TEXT NOT NULL, `caste` TEXT NOT NULL, `city` TEXT NOT NULL, `phone` TEXT NOT NULL, `pendingSync` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user_profiles`")
      }

      override fun onCreate(connection: SQLiteConnection) {}

      override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on every open; without it, Flow queries such as getAll
        // and getLatest would not run again after inserts or updates.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {}

      override fun onPostMigrate(connection: SQLiteConnection) {}

      // Version 1 has no migrations: the schema is the one createAllTables made.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  /**
   * Only user_profiles is tracked, since it is the one table any query reads.
   */
  override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, "user_profiles")

  override fun clearAllTables() {
    // Deletes every row of user_profiles; false tells Room there are no foreign key constraints to
    // handle, since the table declares none.
    super.performClear(false, "user_profiles")
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes that UserProfileDao needs, keyed by the DAO's class.
    _typeConvertersMap.put(UserProfileDao::class, UserProfileDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
      mutableListOf()

  override fun userProfileDao(): UserProfileDao = _userProfileDao.value
}
