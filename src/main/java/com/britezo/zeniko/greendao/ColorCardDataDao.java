/*
 * Maps ColorCardData objects to rows of a five-column SQLite text table through greenDAO's
 * AbstractDao, with Void as the key type. The static createTable and dropTable calls manage the
 * schema. bindValues writes an entity's fields into statement parameters in column order, and the
 * readEntity overloads rebuild or refresh an entity from a cursor using that same order. The table
 * declares no key column, so the key methods yield null or false and an entity carries no row
 * identity.
 */
package com.britezo.zeniko.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.britezo.zeniko.model.ColorCardData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLOR_CARD_DATA". The entity has no primary key, so rows are only inserted,
 * queried and deleted in bulk.
 */
public class ColorCardDataDao extends AbstractDao<ColorCardData, Void> {

    /**
     * Must match the table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "COLOR_CARD_DATA";

    /**
     * Properties of entity ColorCardData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, matching both the CREATE TABLE order and the
         * cursor offsets in readEntity; false marks that no property is a primary key.
         */
        public final static Property ColorId = new Property(0, String.class, "colorId", false, "COLOR_ID");
        public final static Property ColorName = new Property(1, String.class, "colorName", false, "COLOR_NAME");
        public final static Property ColorCode = new Property(2, String.class, "colorCode", false, "COLOR_CODE");
        public final static Property ColorHsl = new Property(3, String.class, "colorHsl", false, "COLOR_HSL");
        public final static Property Lang = new Property(4, String.class, "lang", false, "LANG");
    }


    public ColorCardDataDao(DaoConfig config) {
        super(config);
    }
    
    public ColorCardDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "COLOR_CARD_DATA" (...), so
        // a call on an existing table succeeds without change.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR_CARD_DATA\" (" + //
                "\"COLOR_ID\" TEXT," + // 0: colorId
                "\"COLOR_NAME\" TEXT," + // 1: colorName
                "\"COLOR_CODE\" TEXT," + // 2: colorCode
                "\"COLOR_HSL\" TEXT," + // 3: colorHsl
                "\"LANG\" TEXT);"); // 4: lang
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_CARD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColorCardData entity) {
        // Clearing first resets every parameter to NULL, so a field that is null on this entity is
        // stored as NULL rather than inheriting a value bound for a previous entity.
        stmt.clearBindings();
 
        String colorId = entity.getColorId();
        if (colorId != null) {
            // Statement parameters are 1-based: colorId, property 0, goes to parameter 1, and
            // lang, property 4, to parameter 5.
            stmt.bindString(1, colorId);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(2, colorName);
        }
 
        String colorCode = entity.getColorCode();
        if (colorCode != null) {
            stmt.bindString(3, colorCode);
        }
 
        String colorHsl = entity.getColorHsl();
        if (colorHsl != null) {
            stmt.bindString(4, colorHsl);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColorCardData entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must change together when columns do.
        stmt.clearBindings();
 
        String colorId = entity.getColorId();
        if (colorId != null) {
            stmt.bindString(1, colorId);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(2, colorName);
        }
 
        String colorCode = entity.getColorCode();
        if (colorCode != null) {
            stmt.bindString(3, colorCode);
        }
 
        String colorHsl = entity.getColorHsl();
        if (colorHsl != null) {
            stmt.bindString(4, colorHsl);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and the key is null for every row.
        return null;
    }    

    @Override
    public ColorCardData readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its property ordinal; offset 0 reads colorId at index
        // 0 and lang at 4, while offset 3 shifts them to 3 and 7. isNull is checked before
        // getString, so a NULL column gives a null field.
        ColorCardData entity = new ColorCardData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // colorId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // colorName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // colorCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // colorHsl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lang
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColorCardData entity, int offset) {
        // Overwrites all five fields of an existing instance in place, using the same column order
        // as the constructor path.
        entity.setColorId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setColorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColorCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColorHsl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLang(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The row id SQLite reports for the insert is dropped, as the entity has no field to store it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ColorCardData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ColorCardData entity) {
        // Every entity reports a null key, so rows cannot be loaded or matched by key through this
        // DAO.
        return null;
    }

    @Override
    public boolean hasKey(ColorCardData entity) {
        // False for every entity, including ones just read back from the table.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
