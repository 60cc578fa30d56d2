/*
 * Maps ColorCollectData objects to the COLOR_COLLECT_DATA SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id stored in the _id column. createTable and dropTable manage the
 * schema. bindValues writes the id and three text fields into statement parameters, and readKey
 * and the readEntity overloads read them back from a cursor in the same column order. After an
 * insert, updateKeyAfterInsert copies the row id SQLite assigned into the entity, which getKey and
 * hasKey then report.
 */
package com.britezo.zeniko.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.britezo.zeniko.model.ColorCollectData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLOR_COLLECT_DATA".
 */
public class ColorCollectDataDao extends AbstractDao<ColorCollectData, Long> {

    public static final String TABLENAME = "COLOR_COLLECT_DATA";

    /**
     * Properties of entity ColorCollectData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is property 0 and the only one flagged true as primary key; it maps to _id, while the
         * other properties map to upper-case text columns in ordinal order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ColorName = new Property(1, String.class, "colorName", false, "COLOR_NAME");
        public final static Property ColorValue = new Property(2, String.class, "colorValue", false, "COLOR_VALUE");
        public final static Property Brightness = new Property(3, String.class, "brightness", false, "BRIGHTNESS");
    }


    public ColorCollectDataDao(DaoConfig config) {
        super(config);
    }
    
    public ColorCollectDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new, never reused row id
        // whenever the inserted _id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR_COLLECT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COLOR_NAME\" TEXT," + // 1: colorName
                "\"COLOR_VALUE\" TEXT," + // 2: colorValue
                "\"BRIGHTNESS\" TEXT);"); // 3: brightness
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes dropping an absent table an SQL error rather than a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_COLLECT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColorCollectData entity) {
        // After clearing, an unset field stays NULL; a null id leaves parameter 1 NULL, so SQLite
        // chooses the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A non-null id is written as given, so it becomes the row's key and clashes with any
            // existing row that has the same _id.
            stmt.bindLong(1, id);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(2, colorName);
        }
 
        String colorValue = entity.getColorValue();
        if (colorValue != null) {
            stmt.bindString(3, colorValue);
        }
 
        String brightness = entity.getBrightness();
        if (brightness != null) {
            stmt.bindString(4, brightness);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColorCollectData entity) {
        // Same binding for an Android SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(2, colorName);
        }
 
        String colorValue = entity.getColorValue();
        if (colorValue != null) {
            stmt.bindString(3, colorValue);
        }
 
        String brightness = entity.getBrightness();
        if (brightness != null) {
            stmt.bindString(4, brightness);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ColorCollectData readEntity(Cursor cursor, int offset) {
        // Column index is offset plus ordinal: offset 0 reads id at 0 and brightness at 3, and
        // offset 2 reads them at 2 and 5.
        ColorCollectData entity = new ColorCollectData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // colorName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // colorValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // brightness
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColorCollectData entity, int offset) {
        // Refreshes every field of an existing instance, the id included, from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColorValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrightness(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ColorCollectData entity, long rowId) {
        // Example: if the insert returns row id 12, the entity's id becomes 12 and 12 is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ColorCollectData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColorCollectData entity) {
        // Unlike getKey, this dereferences entity, which must therefore be non-null; a new entity
        // with no id reports false until it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
