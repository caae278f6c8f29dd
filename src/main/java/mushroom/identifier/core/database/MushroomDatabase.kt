/*
 * Declares the Room database with five entity tables and one view under schema version 1, and one
 * abstract getter for each DAO. MushroomDatabase_Impl subclasses it to build the tables, check the
 * schema and return the DAO instances.
 */
package mushroom.identifier.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.recognition.history2.CurrentUserDao
import app.recognition.history2.MushroomInCollectionDao
import dao.MushroomObjectInfoDao
import app.recognition.history2.MushroomsCollectionDao
import app.recognition.history2.RecognitionHistoryDao
import app.mushroom.db.CurrentUserDb
import app.mushroom.db.MushroomInCollectionDb
import app.mushroom.db.MushroomInCollectionWithInfoDbView
import app.mushroom.db.MushroomObjectInfoDb
import app.mushroom.db.MushroomsCollectionDb
import app.mushroom.db.RecognitionHistoryRecordDb

/**
 * Any change to these entities or the view changes the schema hash, so version must be raised
 * together with a migration; exportSchema asks Room to write the schema out at build time.
 */
@Database(
    entities = [
        CurrentUserDb::class,
        MushroomObjectInfoDb::class,
        MushroomsCollectionDb::class,
        MushroomInCollectionDb::class,
        RecognitionHistoryRecordDb::class
    ],
    views = [MushroomInCollectionWithInfoDbView::class],
    version = 1,
    exportSchema = true
)
abstract class MushroomDatabase : RoomDatabase() {
    abstract fun getCurrentUserDao(): CurrentUserDao
    abstract fun getMushroomObjectInfoDao(): MushroomObjectInfoDao
    abstract fun getMushroomInCollectionDao(): MushroomInCollectionDao
    abstract fun getMushroomsCollectionDao(): MushroomsCollectionDao
    abstract fun getRecognitionHistoryDao(): RecognitionHistoryDao
}
