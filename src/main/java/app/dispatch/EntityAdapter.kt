/*
 * Writes rows straight through the database's SQL handle with bound parameters. A null value is
 * written as SQL NULL, and a repeated key replaces its old row.
 */
package app.dispatch

import androidx.work.impl.WorkDatabase

/** Writes entities of one table, chosen by [kind], into [database]; kind 1 is [Preference]. */
class EntityAdapter(val database: WorkDatabase, val kind: Int) {

    /** Replaces the row with the same key; a null entity writes nothing. */
    fun insert(entity: Preference?) {
        if (entity == null) return
        database.db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)", arrayOf(entity.key, entity.value))
    }
}
