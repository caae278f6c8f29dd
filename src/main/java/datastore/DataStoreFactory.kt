package datastore

import android.content.Context

import g2.preferencesDataStoreFile
import java.io.File

import kotlin.jvm.functions.Function0

class DataStoreFactory(private val context: Context) : Function0<File> {
    override operator fun invoke(): File =
        context.preferencesDataStoreFile("mushroom_id_data_store")
}
