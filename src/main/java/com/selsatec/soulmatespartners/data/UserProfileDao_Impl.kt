/*
 * Stores user profiles in the `user_profiles` table of a Room database and reads them back, both
 * as one-off suspending calls and as flows that re-query when the table changes. Two statement
 * adapters are built once in `init` and reused by `insert` and `update`. The three reads all use
 * `SELECT *` and map every row into a `UserProfile` the same way, resolving column positions by
 * name before stepping. Every method goes through the single `__db` handed to the constructor, and
 * each prepared statement is closed in a `finally`, so a failed mapping never leaks it.
 */
package com.selsatec.soulmatespartners.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class UserProfileDao_Impl(
  __db: RoomDatabase,
) : UserProfileDao {
  /**
   * Database shared by every query, write and flow in this class; Room supplies the connection
   * each block runs on.
   */
  private val __db: RoomDatabase

  /**
   * Reused for every `insert` call, so the SQL text and binding order are defined once.
   */
  private val __insertAdapterOfUserProfile: EntityInsertAdapter<UserProfile>

  /**
   * Reused for every `update` call; the same adapter type also serves deletes, but only an update
   * query is defined here.
   */
  private val __updateAdapterOfUserProfile: EntityDeleteOrUpdateAdapter<UserProfile>
  init {
    this.__db = __db
    this.__insertAdapterOfUserProfile = object : EntityInsertAdapter<UserProfile>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so a new profile carrying id 0 gets a key
      // assigned by SQLite for an integer primary key rather than the literal 0. `OR REPLACE`
      // means a non-zero id that already exists overwrites that row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_profiles` (`id`,`fullName`,`age`,`gender`,`education`,`job`,`caste`,`city`,`phone`,`pendingSync`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserProfile) {
        // Parameter positions 1 to 11 must follow the column list in `createQuery` exactly;
        // reordering one side without the other writes fields into the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.fullName)
        statement.bindLong(3, entity.age.toLong())
        statement.bindText(4, entity.gender)
        statement.bindText(5, entity.education)
        statement.bindText(6, entity.job)
        statement.bindText(7, entity.caste)
        statement.bindText(8, entity.city)
        statement.bindText(9, entity.phone)
        // Booleans are stored as integers, 1 for true and 0 for false, which is the value
        // `getPending` filters on.
        val _tmp: Int = if (entity.pendingSync) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.createdAt)
      }
    }
    this.__updateAdapterOfUserProfile = object : EntityDeleteOrUpdateAdapter<UserProfile>() {
      // `OR ABORT` makes a constraint failure abort the statement and surface as an exception
      // instead of replacing or ignoring rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `user_profiles` SET `id` = ?,`fullName` = ?,`age` = ?,`gender` = ?,`education` = ?,`job` = ?,`caste` = ?,`city` = ?,`phone` = ?,`pendingSync` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserProfile) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.fullName)
        statement.bindLong(3, entity.age.toLong())
        statement.bindText(4, entity.gender)
        statement.bindText(5, entity.education)
        statement.bindText(6, entity.job)
        statement.bindText(7, entity.caste)
        statement.bindText(8, entity.city)
        statement.bindText(9, entity.phone)
        val _tmp: Int = if (entity.pendingSync) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindLong(11, entity.createdAt)
        // The id is bound twice, once for the `SET` list and once for the `WHERE` clause; both
        // come from the same field, so the key itself never changes and the row is located by it.
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction and returns the SQLite row id of the inserted or
   * replacing row as a Long.
   */
  public override suspend fun insert(profile: UserProfile): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfUserProfile.insertAndReturnId(_connection, profile)
  }

  /**
   * Returns the number of rows changed: 1 when a row with the profile's id exists, 0 when none
   * does, in which case nothing is written.
   */
  public override suspend fun update(profile: UserProfile): Int = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfUserProfile.handle(_connection, profile)
  }

  public override fun getAll(): Flow<List<UserProfile>> {
    // Newest first by `createdAt`; rows with equal timestamps come back in no guaranteed order.
    val _sql: String = "SELECT * FROM user_profiles ORDER BY createdAt DESC"
    // `createFlow` runs the block once on collection and again whenever `user_profiles` is
    // written, emitting a fresh list each time; `false` means the read is not wrapped in a
    // transaction.
    return createFlow(__db, false, arrayOf("user_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name from the prepared statement, so the mapping does not
        // depend on the table's column order; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfEducation: Int = getColumnIndexOrThrow(_stmt, "education")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfCaste: Int = getColumnIndexOrThrow(_stmt, "caste")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPendingSync: Int = getColumnIndexOrThrow(_stmt, "pendingSync")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<UserProfile> = mutableListOf()
        // Each `step()` advances one row; an empty table yields an empty list, never null.
        while (_stmt.step()) {
          val _item: UserProfile
          val _tmpId: Int
          // Integer columns are read as Long and narrowed with `toInt()`, so ids and ages beyond
          // the Int range would wrap, while `insert` reports the id as a Long.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpGender: String
          _tmpGender = _stmt.getText(_columnIndexOfGender)
          val _tmpEducation: String
          _tmpEducation = _stmt.getText(_columnIndexOfEducation)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpCaste: String
          _tmpCaste = _stmt.getText(_columnIndexOfCaste)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPendingSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPendingSync).toInt()
          // Any non-zero value reads as true, so a stored 2 maps to true here even though
          // `getPending` only matches rows holding exactly 1.
          _tmpPendingSync = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item =
              UserProfile(_tmpId,_tmpFullName,_tmpAge,_tmpGender,_tmpEducation,_tmpJob,_tmpCaste,_tmpCity,_tmpPhone,_tmpPendingSync,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in `finally` releases the statement even when a column lookup or row mapping
        // throws.
        _stmt.close()
      }
    }
  }

  public override fun getLatest(): Flow<UserProfile?> {
    // Same ordering as `getAll`, limited to one row, so the flow tracks the most recently created
    // profile.
    val _sql: String = "SELECT * FROM user_profiles ORDER BY createdAt DESC LIMIT 1"
    return createFlow(__db, false, arrayOf("user_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfEducation: Int = getColumnIndexOrThrow(_stmt, "education")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfCaste: Int = getColumnIndexOrThrow(_stmt, "caste")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPendingSync: Int = getColumnIndexOrThrow(_stmt, "pendingSync")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: UserProfile?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpGender: String
          _tmpGender = _stmt.getText(_columnIndexOfGender)
          val _tmpEducation: String
          _tmpEducation = _stmt.getText(_columnIndexOfEducation)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpCaste: String
          _tmpCaste = _stmt.getText(_columnIndexOfCaste)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPendingSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPendingSync).toInt()
          _tmpPendingSync = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result =
              UserProfile(_tmpId,_tmpFullName,_tmpAge,_tmpGender,_tmpEducation,_tmpJob,_tmpCaste,_tmpCity,_tmpPhone,_tmpPendingSync,_tmpCreatedAt)
        } else {
          // Emitted as null rather than throwing, so collectors see an empty table as an absent
          // profile.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPending(): List<UserProfile> {
    // Matches only rows storing exactly 1, the value `bind` writes for `pendingSync = true`.
    val _sql: String = "SELECT * FROM user_profiles WHERE pendingSync = 1"
    // Unlike the flows, this reads once: `true` marks the block read-only and `false` skips a
    // transaction, and the list reflects the table at the moment of the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfEducation: Int = getColumnIndexOrThrow(_stmt, "education")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfCaste: Int = getColumnIndexOrThrow(_stmt, "caste")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfPendingSync: Int = getColumnIndexOrThrow(_stmt, "pendingSync")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<UserProfile> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserProfile
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpAge: Int
          _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          val _tmpGender: String
          _tmpGender = _stmt.getText(_columnIndexOfGender)
          val _tmpEducation: String
          _tmpEducation = _stmt.getText(_columnIndexOfEducation)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpCaste: String
          _tmpCaste = _stmt.getText(_columnIndexOfCaste)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpPendingSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPendingSync).toInt()
          _tmpPendingSync = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item =
              UserProfile(_tmpId,_tmpFullName,_tmpAge,_tmpGender,_tmpEducation,_tmpJob,_tmpCaste,_tmpCity,_tmpPhone,_tmpPendingSync,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every field maps with built-in bindings, the Boolean flag included, so no type
     * converters need registering.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
