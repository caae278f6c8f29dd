package mushroom.identifier.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.recognition.history2.CurrentUserDao
import app.recognition.history2.MushroomInCollectionDao
import dao.MushroomObjectInfoDao
import app.recognition.history2.MushroomsCollectionDao
import app.recognition.history2.RecognitionHistoryDao
import mushroom.identifier.core.database.model.CurrentUserDb
import mushroom.identifier.core.database.model.MushroomInCollectionDb
import mushroom.identifier.core.database.model.MushroomInCollectionWithInfoDbView
import mushroom.identifier.core.database.model.MushroomObjectInfoDb
import mushroom.identifier.core.database.model.MushroomsCollectionDb
import mushroom.identifier.core.database.model.RecognitionHistoryRecordDb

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
