/*
 * Implements MushroomDatabase on top of a SupportSQLiteOpenHelper. createOpenHelper wraps a
 * RoomOpenHelper delegate that, on first open, creates the five tables, two indexes and the joined
 * view. On every open it enables foreign keys, and it checks the on-disk schema against the entity
 * definitions. createInvalidationTracker tells Room which tables feed the view, so observers of
 * the view refresh when those tables change. The DAO getters hand out lazily built instances, one
 * per database object. clearAllTables empties every table in one transaction, then compacts the
 * file.
 */
package mushroom.identifier.core.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read as tableInfoRead
import androidx.room.util.ViewInfo
import androidx.room.util.ViewInfo.Companion.read as viewInfoRead
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.recognition.history2.CurrentUserDao
import app.recognition.history2.CurrentUserDaoImpl
import app.recognition.history2.MushroomInCollectionDao
import app.recognition.history2.MushroomInCollectionDaoImpl
import dao.MushroomObjectInfoDao
import app.recognition.history2.MushroomObjectInfoDaoImpl
import app.recognition.history2.MushroomsCollectionDao
import app.recognition.history2.MushroomCollectionDao
import app.recognition.history2.RecognitionHistoryDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class MushroomDatabase_Impl : MushroomDatabase() {
  /**
   * Each DAO is built on its first request and reused for the life of this database object; lazy
   * is synchronized by default, so concurrent first calls still yield one instance.
   */
  private val currentUserDaoImpl by lazy { CurrentUserDaoImpl(this) }

  private val mushroomObjectInfoDaoImpl by lazy { MushroomObjectInfoDaoImpl(this) }

  private val mushroomInCollectionDaoImpl by lazy { MushroomInCollectionDaoImpl(this) }

  private val mushroomsCollectionDaoImpl by lazy { MushroomCollectionDao(this) }

  private val recognitionHistoryDaoImpl by lazy { RecognitionHistoryDao(this) }

  /**
   * The returned helper opens the file named by config.name through the configured factory, while
   * the RoomOpenHelper callback drives the create, migrate, validate and open steps.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) carries the schema version and must equal version in @Database. The two trailing
    // strings are the identity hash and a legacy hash, which RoomOpenHelper compares with the
    // value stored in room_master_table, so the first must stay identical to the one inserted in
    // createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Runs only for a new database file. Tables are created before the view because the view
      // selects from MushroomInCollectionDb and MushroomObjectInfoDb.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `CurrentUserDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayName` TEXT, `email` TEXT, `provider` TEXT, `avatarUri` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `MushroomObjectInfoDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverObjectId` TEXT NOT NULL, `name` TEXT, `cname` TEXT, `genus` TEXT, `image` TEXT, `commonNames` TEXT, `tags` TEXT, `loadTimeStamp` INTEGER NOT NULL, `ref` TEXT, `contentId` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `MushroomsCollectionDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT NOT NULL, `title` TEXT, `createdAt` INTEGER, `deleted` INTEGER NOT NULL, `synced` INTEGER NOT NULL)")
        // ON DELETE CASCADE removes a collection's entries along with it. ON DELETE SET NULL keeps
        // an entry but clears its objectInfoId when its info row is deleted. Both rules act only
        // because onOpen turns foreign_keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MushroomInCollectionDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionId` INTEGER NOT NULL, `objectInfoId` INTEGER, `localId` TEXT NOT NULL, `serverObjectId` TEXT NOT NULL, `trackingId` INTEGER, `addedAt` INTEGER NOT NULL, `userImage` TEXT, `deleted` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`collectionId`) REFERENCES `MushroomsCollectionDb`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`objectInfoId`) REFERENCES `MushroomObjectInfoDb`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        // Both foreign-key columns are indexed so cascade and set-null lookups need not scan every
        // entry; these names and columns must match the Index entries checked in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MushroomInCollectionDb_collectionId` ON `MushroomInCollectionDb` (`collectionId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MushroomInCollectionDb_objectInfoId` ON `MushroomInCollectionDb` (`objectInfoId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecognitionHistoryRecordDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackingId` INTEGER NOT NULL, `userImage` TEXT, `serverObjectIds` TEXT NOT NULL, `objectsProbability` TEXT NOT NULL, `firstServerObjectId` TEXT NOT NULL, `date` INTEGER NOT NULL)")
        // The LEFT JOIN keeps entries whose objectInfoId is null or matches no info row, with the
        // info columns null. This text must be exactly the string checked in onValidateSchema.
        db.execSQL("CREATE VIEW `MushroomInCollectionWithInfoDbView` AS SELECT * FROM MushroomInCollectionDb as Mushroom LEFT JOIN MushroomObjectInfoDb as Info ON Mushroom.objectInfoId = Info.id")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id overwrites the single hash row instead of adding a
        // second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '00593cd44f176a27b2e0bd34f7aebebf')")
      }

      // Used for destructive migration: drops every table and the view, then notifies each
      // registered callback; mCallbacks is null when no callbacks were added.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `CurrentUserDb`")
        db.execSQL("DROP TABLE IF EXISTS `MushroomObjectInfoDb`")
        db.execSQL("DROP TABLE IF EXISTS `MushroomsCollectionDb`")
        db.execSQL("DROP TABLE IF EXISTS `MushroomInCollectionDb`")
        db.execSQL("DROP TABLE IF EXISTS `RecognitionHistoryRecordDb`")
        db.execSQL("DROP VIEW IF EXISTS `MushroomInCollectionWithInfoDbView`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes any FTS sync triggers before migrations run, so a migration does not fire them on
      // tables it rewrites.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Compares each table and the view on disk with the definitions expected by the entities.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
        // for every other column) and default value; the map capacity equals the table's column
        // count.
        val _columnsCurrentUserDb: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsCurrentUserDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentUserDb.put("displayName", TableInfo.Column("displayName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentUserDb.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentUserDb.put("provider", TableInfo.Column("provider", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrentUserDb.put("avatarUri", TableInfo.Column("avatarUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCurrentUserDb: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCurrentUserDb: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCurrentUserDb: TableInfo = TableInfo("CurrentUserDb", _columnsCurrentUserDb,
            _foreignKeysCurrentUserDb, _indicesCurrentUserDb)
        val _existingCurrentUserDb: TableInfo = tableInfoRead(db, "CurrentUserDb")
        // Validation stops at the first mismatch. For example, if the file's CurrentUserDb lacked
        // avatarUri, this returns false with both descriptions, the later tables are never read,
        // and RoomOpenHelper refuses to open the database.
        if (!_infoCurrentUserDb.equals(_existingCurrentUserDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CurrentUserDb(mushroom.identifier.core.database.model.CurrentUserDb).
              | Expected:
              |${_infoCurrentUserDb}
              | Found:
              |${_existingCurrentUserDb}
              """.trimMargin())
        }
        val _columnsMushroomObjectInfoDb: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsMushroomObjectInfoDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("serverObjectId", TableInfo.Column("serverObjectId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("cname", TableInfo.Column("cname", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("genus", TableInfo.Column("genus", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("image", TableInfo.Column("image", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("commonNames", TableInfo.Column("commonNames", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("tags", TableInfo.Column("tags", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("loadTimeStamp", TableInfo.Column("loadTimeStamp",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("ref", TableInfo.Column("ref", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomObjectInfoDb.put("contentId", TableInfo.Column("contentId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMushroomObjectInfoDb: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMushroomObjectInfoDb: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMushroomObjectInfoDb: TableInfo = TableInfo("MushroomObjectInfoDb",
            _columnsMushroomObjectInfoDb, _foreignKeysMushroomObjectInfoDb,
            _indicesMushroomObjectInfoDb)
        val _existingMushroomObjectInfoDb: TableInfo = tableInfoRead(db, "MushroomObjectInfoDb")
        if (!_infoMushroomObjectInfoDb.equals(_existingMushroomObjectInfoDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |MushroomObjectInfoDb(mushroom.identifier.core.database.model.MushroomObjectInfoDb).
              | Expected:
              |${_infoMushroomObjectInfoDb}
              | Found:
              |${_existingMushroomObjectInfoDb}
              """.trimMargin())
        }
        val _columnsMushroomsCollectionDb: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsMushroomsCollectionDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomsCollectionDb.put("localId", TableInfo.Column("localId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomsCollectionDb.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomsCollectionDb.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomsCollectionDb.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomsCollectionDb.put("synced", TableInfo.Column("synced", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMushroomsCollectionDb: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMushroomsCollectionDb: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMushroomsCollectionDb: TableInfo = TableInfo("MushroomsCollectionDb",
            _columnsMushroomsCollectionDb, _foreignKeysMushroomsCollectionDb,
            _indicesMushroomsCollectionDb)
        val _existingMushroomsCollectionDb: TableInfo = tableInfoRead(db, "MushroomsCollectionDb")
        if (!_infoMushroomsCollectionDb.equals(_existingMushroomsCollectionDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |MushroomsCollectionDb(mushroom.identifier.core.database.model.MushroomsCollectionDb).
              | Expected:
              |${_infoMushroomsCollectionDb}
              | Found:
              |${_existingMushroomsCollectionDb}
              """.trimMargin())
        }
        // Ten columns here: collectionId is required while objectInfoId is nullable, which is what
        // lets the SET NULL rule clear it.
        val _columnsMushroomInCollectionDb: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsMushroomInCollectionDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("collectionId", TableInfo.Column("collectionId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("objectInfoId", TableInfo.Column("objectInfoId",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("localId", TableInfo.Column("localId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("serverObjectId", TableInfo.Column("serverObjectId",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("trackingId", TableInfo.Column("trackingId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("userImage", TableInfo.Column("userImage", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMushroomInCollectionDb.put("synced", TableInfo.Column("synced", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMushroomInCollectionDb: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns; they must mirror the clauses in
        // the CREATE TABLE for MushroomInCollectionDb.
        _foreignKeysMushroomInCollectionDb.add(TableInfo.ForeignKey("MushroomsCollectionDb",
            "CASCADE", "NO ACTION", listOf("collectionId"), listOf("id")))
        _foreignKeysMushroomInCollectionDb.add(TableInfo.ForeignKey("MushroomObjectInfoDb",
            "SET NULL", "NO ACTION", listOf("objectInfoId"), listOf("id")))
        val _indicesMushroomInCollectionDb: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        // Index arguments are name, unique flag, columns and sort orders; false matches the plain,
        // non-unique CREATE INDEX statements.
        _indicesMushroomInCollectionDb.add(TableInfo.Index("index_MushroomInCollectionDb_collectionId",
            false, listOf("collectionId"), listOf("ASC")))
        _indicesMushroomInCollectionDb.add(TableInfo.Index("index_MushroomInCollectionDb_objectInfoId",
            false, listOf("objectInfoId"), listOf("ASC")))
        val _infoMushroomInCollectionDb: TableInfo = TableInfo("MushroomInCollectionDb",
            _columnsMushroomInCollectionDb, _foreignKeysMushroomInCollectionDb,
            _indicesMushroomInCollectionDb)
        val _existingMushroomInCollectionDb: TableInfo = tableInfoRead(db, "MushroomInCollectionDb")
        if (!_infoMushroomInCollectionDb.equals(_existingMushroomInCollectionDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |MushroomInCollectionDb(mushroom.identifier.core.database.model.MushroomInCollectionDb).
              | Expected:
              |${_infoMushroomInCollectionDb}
              | Found:
              |${_existingMushroomInCollectionDb}
              """.trimMargin())
        }
        // All columns except userImage are required; this table has no foreign keys or indices, so
        // both sets stay empty.
        val _columnsRecognitionHistoryRecordDb: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsRecognitionHistoryRecordDb.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecognitionHistoryRecordDb.put("trackingId", TableInfo.Column("trackingId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecognitionHistoryRecordDb.put("userImage", TableInfo.Column("userImage", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecognitionHistoryRecordDb.put("serverObjectIds", TableInfo.Column("serverObjectIds",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecognitionHistoryRecordDb.put("objectsProbability",
            TableInfo.Column("objectsProbability", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecognitionHistoryRecordDb.put("firstServerObjectId",
            TableInfo.Column("firstServerObjectId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecognitionHistoryRecordDb.put("date", TableInfo.Column("date", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecognitionHistoryRecordDb: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecognitionHistoryRecordDb: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecognitionHistoryRecordDb: TableInfo = TableInfo("RecognitionHistoryRecordDb",
            _columnsRecognitionHistoryRecordDb, _foreignKeysRecognitionHistoryRecordDb,
            _indicesRecognitionHistoryRecordDb)
        val _existingRecognitionHistoryRecordDb: TableInfo = tableInfoRead(db, "RecognitionHistoryRecordDb")
        if (!_infoRecognitionHistoryRecordDb.equals(_existingRecognitionHistoryRecordDb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |RecognitionHistoryRecordDb(mushroom.identifier.core.database.model.RecognitionHistoryRecordDb).
              | Expected:
              |${_infoRecognitionHistoryRecordDb}
              | Found:
              |${_existingRecognitionHistoryRecordDb}
              """.trimMargin())
        }
        // A view is compared by its SQL text, not by its columns, so any change in spacing or
        // aliases in the CREATE VIEW string of createAllTables makes validation fail.
        val _infoMushroomInCollectionWithInfoDbView: ViewInfo = ViewInfo("MushroomInCollectionWithInfoDbView",
            "CREATE VIEW `MushroomInCollectionWithInfoDbView` AS SELECT * FROM MushroomInCollectionDb as Mushroom LEFT JOIN MushroomObjectInfoDb as Info ON Mushroom.objectInfoId = Info.id")
        val _existingMushroomInCollectionWithInfoDbView: ViewInfo = viewInfoRead(db,
            "MushroomInCollectionWithInfoDbView")
        if (!_infoMushroomInCollectionWithInfoDbView.equals(_existingMushroomInCollectionWithInfoDbView)) {
          return RoomOpenHelper.ValidationResult(false, """
              |MushroomInCollectionWithInfoDbView(mushroom.identifier.core.database.model.MushroomInCollectionWithInfoDbView).
              | Expected:
              |${_infoMushroomInCollectionWithInfoDbView}
              | Found:
              |${_existingMushroomInCollectionWithInfoDbView}
              """.trimMargin())
        }
        // Reached only when all five tables and the view match their definitions.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "00593cd44f176a27b2e0bd34f7aebebf", "aa6b87ce9cda6ffa6114a4d8eca4dc6b")
    // The helper gets the file name from config plus the callback above;
    // config.sqliteOpenHelperFactory chooses the SQLite implementation actually used.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Maps the view to its two source tables so a query observing the view is invalidated when
   * either table changes. The view key is stored lower-case, and the shadow-table map is empty.
   * The trailing names are the five tables the tracker watches.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(1)
    val _viewTablesLocal: HashSet<String> = HashSet<String>(2)
    _viewTablesLocal.add("MushroomInCollectionDb")
    _viewTablesLocal.add("MushroomObjectInfoDb")
    _viewTables.put("mushroomincollectionwithinfodbview", _viewTablesLocal)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CurrentUserDb",
        "MushroomObjectInfoDb", "MushroomsCollectionDb", "MushroomInCollectionDb",
        "RecognitionHistoryRecordDb")
  }

  /**
   * Refuses to run on the main thread. The deletes share one transaction, so a failure leaves no
   * table half-cleared.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `CurrentUserDb`")
      // With foreign keys on, deleting info rows first sets objectInfoId to null in entries.
      // Deleting collections then cascades to their entries, and the explicit DELETE on
      // MushroomInCollectionDb removes whatever remains.
      _db.execSQL("DELETE FROM `MushroomObjectInfoDb`")
      _db.execSQL("DELETE FROM `MushroomsCollectionDb`")
      _db.execSQL("DELETE FROM `MushroomInCollectionDb`")
      _db.execSQL("DELETE FROM `RecognitionHistoryRecordDb`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even when a DELETE throws and rolls back if setTransactionSuccessful
      // was not reached. The FULL checkpoint copies write-ahead log pages into the main file.
      // VACUUM is skipped while an outer transaction is still open because SQLite rejects VACUUM
      // inside a transaction.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every DAO maps to an empty list, meaning none of them needs a type converter.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CurrentUserDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(MushroomsCollectionDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(MushroomInCollectionDao::class.java,
        emptyList<Class<*>>())
    _typeConvertersMap.put(MushroomObjectInfoDao::class.java,
        emptyList<Class<*>>())
    _typeConvertersMap.put(RecognitionHistoryDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * At schema version 1 there is no automatic migration, so no spec classes are required and
   * getAutoMigrations returns an empty list.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the same lazily created instance on every call.
   */
  public override fun getCurrentUserDao(): CurrentUserDao = currentUserDaoImpl

  public override fun getMushroomObjectInfoDao(): MushroomObjectInfoDao = mushroomObjectInfoDaoImpl

  public override fun getMushroomInCollectionDao(): MushroomInCollectionDao =
      mushroomInCollectionDaoImpl

  public override fun getMushroomsCollectionDao(): MushroomsCollectionDao =
      mushroomsCollectionDaoImpl

  public override fun getRecognitionHistoryDao(): RecognitionHistoryDao = recognitionHistoryDaoImpl
}
